package app.ui

import app.adapters.DashboardRepository
import com.obdazo.ims.model.DeviceInfo
import kotlinx.coroutines.flow.FlowCollector

/** Flow body that saves the device's push token: the same request as DeviceInfoFlowLambda. */
class DeviceInfoRequestBlock(
    private val repository: DashboardRepository,
    private val deviceInfo: DeviceInfo
) : suspend (FlowCollector<Any?>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Any?>) =
        DeviceInfoFlowLambda(repository, deviceInfo).invoke(collector)
}
