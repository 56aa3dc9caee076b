/*
 * Flow body that looks up client details from two string arguments: it emits a loading state, then
 * the mapped response of getClientDetailsByMobile, or the mapped exception on failure.
 */
package app.ui

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import kotlinx.coroutines.flow.FlowCollector

class PairRequestLambda(
    private val repository: DashboardRepository,
    private val firstArg: String,
    private val secondArg: String
) : suspend (FlowCollector<ApiResult>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<ApiResult>) {
        try {
            collector.emit(LoadingState())
            // firstArg and secondArg are passed by position to getClientDetailsByMobile, so swapping them
            // changes the request.
            val response = repository.api.getClientDetailsByMobile(firstArg, secondArg)
            collector.emit(ApiResult.mapResponse(response))
        } catch (e: Exception) {
            // A failed call is emitted as a result rather than rethrown.
            collector.emit(ApiResult.mapError(e))
        }
    }
}
