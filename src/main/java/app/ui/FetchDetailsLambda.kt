/*
 * Runs the client-details request for the given tag as a flow body: it emits a loading state, then
 * the mapped response, or the mapped error if any exception is thrown.
 */
package app.ui

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import kotlinx.coroutines.flow.FlowCollector

internal class FetchDetailsLambda(private val source: DashboardRepository, private val tag: String) {

    suspend operator fun invoke(collector: FlowCollector<ApiResult>) {
        try {
            collector.emit(LoadingState())
            val response = source.api.getClientDetails(tag)
            collector.emit(ApiResult.mapResponse(response))
        } catch (ex: Exception) {
            collector.emit(ApiResult.mapError(ex))
        }
    }
}
