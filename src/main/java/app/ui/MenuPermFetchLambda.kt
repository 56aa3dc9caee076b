/*
 * Sends the stored permission request to the repository's api when invoked with a FlowCollector.
 * It emits a loading state before the call, then either the mapped response or the mapped
 * exception.
 */
package app.ui

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import kotlinx.coroutines.flow.FlowCollector
import app.mapper.ResponseMapper
import com.obdazo.ims.model.MenuPermRequestVo
import com.obdazo.ims.model.NResponse

class MenuPermFetchLambda(
    private val repository: DashboardRepository,
    private val request: MenuPermRequestVo
) {
    suspend operator fun invoke(collector: FlowCollector<ApiResult>) {
        try {
            collector.emit(LoadingState())
            // A reply that is not an NResponse fails the cast and is handled by the catch.
            val response = repository.api.saveGymUserGroupPermissions(request) as NResponse
            collector.emit(ResponseMapper.toApiResult(response))
        } catch (e: Exception) {
            collector.emit(ResponseMapper.toErrorResult(e))
        }
    }
}
