/*
 * Emits a loading state into the collector, then requests the support ticket list through the
 * repository's API and emits the mapped response; any exception is printed and emitted as a mapped
 * error instead.
 */
package app.support.network

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import kotlinx.coroutines.flow.FlowCollector

class PagedListLambda(
    private val client: DashboardRepository
) {

    suspend fun invoke(collector: FlowCollector<ApiResult>) {
        try {
            collector.emit(LoadingState())
            // The arguments are fixed constants, so each call makes the same request.
            val response = client.api.getSupportTicketList(0, 1, 100)
            collector.emit(ApiResult.map(response))
        } catch (e: Exception) {
            e.printStackTrace()
            collector.emit(ApiResult.mapError(e))
        }
    }

}
