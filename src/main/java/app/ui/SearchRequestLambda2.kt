/*
 * Flow body that fetches support ticket detail for the query string, emitting a loading state and
 * then the mapped response of getSupportTicketDetail.
 */
package app.ui

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import kotlinx.coroutines.flow.FlowCollector

class SearchRequestLambda2(
    private val repository: DashboardRepository,
    private val query: String
) : suspend (FlowCollector<ApiResult>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<ApiResult>) {
        try {
            collector.emit(LoadingState())
            val response = repository.api.getSupportTicketDetail(query)
            collector.emit(ApiResult.mapResponse(response))
        } catch (e: Exception) {
            // Thrown exceptions are emitted as a mapped error, not rethrown.
            collector.emit(ApiResult.mapError(e))
        }
    }
}
