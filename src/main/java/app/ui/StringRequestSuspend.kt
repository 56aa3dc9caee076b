/*
 * Fetches the partner plan for a string key, emitting a loading state, then the mapped response,
 * or a mapped error when the call or an emit throws.
 */
package app.ui

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import kotlinx.coroutines.flow.FlowCollector
import app.mapper.ResponseMapper

suspend fun StringRequestSuspend(
    collector: FlowCollector<ApiResult>,
    repository: DashboardRepository,
    requestKey: String
) {
    try {
        collector.emit(LoadingState())
        val response = repository.api.getPartnerPlan(requestKey)
        collector.emit(ResponseMapper.toApiResult(response))
    } catch (exception: Exception) {
        collector.emit(ResponseMapper.toErrorResult(exception))
    }
}
