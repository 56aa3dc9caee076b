/*
 * Sends a user object through saveClientAttendanceByGym and emits a loading state, then either the
 * mapped response or, on any Exception, a mapped error.
 */
package app.ui

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import kotlinx.coroutines.flow.FlowCollector
import com.obdazo.ims.model.UserVo

class UserSubmit(
    private val repository: DashboardRepository,
    private val user: UserVo
) {
    suspend operator fun invoke(collector: FlowCollector<ApiResult>) {
        try {
            collector.emit(LoadingState())
            val r = repository.api.saveClientAttendanceByGym(user)
            // Mapping runs inside the try block, so a failure in toApiResult also produces an
            // error result.
            collector.emit(ApiResult.Companion.mapper.toApiResult(r))
        } catch (e: Exception) {
            collector.emit(ApiResult.Companion.mapper.toErrorResult(e))
        }
    }
}
