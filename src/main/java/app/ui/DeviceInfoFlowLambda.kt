/*
 * Sends the device info through the repository's API as a gym admin device-token update. The steps
 * are reported to a flow collector as ApiResult values built by ResponseMapper.
 */
package app.ui

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import kotlinx.coroutines.flow.FlowCollector
import app.mapper.ResponseMapper
import com.obdazo.ims.model.DeviceInfo
import com.obdazo.ims.model.NResponse

// Emits a loading state, then the mapped response, or the mapped error if any step fails.
internal class DeviceInfoFlowLambda(
    private val viewModelRepo: DashboardRepository,
    private val deviceInfo: DeviceInfo,
) {
    suspend operator fun invoke(flowCollector: FlowCollector<ApiResult>) {
        try {
            flowCollector.emit(LoadingState())
            // A result that is not an NResponse fails this cast, and the catch below emits it as
            // an error result.
            val result = viewModelRepo.api.gymAdminUpdateDeviceToken(deviceInfo) as NResponse
            flowCollector.emit(ResponseMapper.toApiResult(result))
        } catch (e: Exception) {
            flowCollector.emit(ResponseMapper.toErrorResult(e))
        }
    }
}
