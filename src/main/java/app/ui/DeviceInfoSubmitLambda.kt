/*
 * Sends a DeviceInfo through repository.api.gymAdminLogOut and reports to a flow collector:
 * LoadingState first, then the response mapped by ResponseMapper.fromResponse, or the exception
 * mapped by ResponseMapper.fromException.
 */
package app.ui

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import kotlinx.coroutines.flow.FlowCollector
import app.mapper.ResponseMapper
import com.obdazo.ims.model.DeviceInfo
import com.obdazo.ims.model.NResponse

class DeviceInfoSubmitLambda(
    private val repository: DashboardRepository,
    private val deviceInfo: DeviceInfo
) {
    suspend operator fun invoke(collector: FlowCollector<ApiResult>) {
        try {
            // Emitted before the call so collectors can show progress while it runs.
            collector.emit(LoadingState())

            val response =
                repository.api.gymAdminLogOut(deviceInfo)

            collector.emit(ResponseMapper.fromResponse(response))

        } catch (e: Exception) {
            collector.emit(
                ResponseMapper.fromException(
                    e
                )
            )
        }
    }

}
