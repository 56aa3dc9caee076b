/*
 * Emits a loading state, then fetches support ticket detail for the given query and emits the
 * mapped response; any exception is printed and emitted as a mapped error.
 */
package app.support.network

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import kotlinx.coroutines.flow.FlowCollector

class TextSubmitLambda (
    private val client: DashboardRepository,
    private val query: String
) {

    suspend fun invoke(collector: FlowCollector<ApiResult>) {
        try {

            collector.emit(LoadingState())
            // The query string is passed unchanged as the detail request's argument.
            val response = client.api.getSupportTicketDetail(query)
            collector.emit(ApiResult.map(response))
        } catch (e: Exception) {
            e.printStackTrace()
            collector.emit(ApiResult.mapError(e))
        }
    }

}
