/*
 * Sends an activity log through getGymDataLogs and emits a loading state, then either the mapped
 * response or, on any Exception, a mapped error.
 */
package app.ui

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import kotlinx.coroutines.flow.FlowCollector
import com.obdazo.ims.model.ActivityLogVo

class ActivityLogSubmit(
    private val repository: DashboardRepository,
    private val activityLog: ActivityLogVo
) {
    suspend operator fun invoke(collector: FlowCollector<ApiResult>) {
        try {
            collector.emit(LoadingState())
            val r = repository.api.getGymDataLogs(activityLog)
            collector.emit(ApiResult.Companion.mapper.toApiResult(r))
        } catch (e: Exception) {
            // The failure reaches the collector as an error result and does not propagate out of
            // invoke.
            collector.emit(ApiResult.Companion.mapper.toErrorResult(e))
        }
    }
}
