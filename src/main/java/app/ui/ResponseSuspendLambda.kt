/*
 * Flow body for approving a client request: it emits a loading state, then the API response
 * wrapped as an ApiResult, or, if the call throws, an ApiResult built from the exception.
 */
package app.ui

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import kotlinx.coroutines.flow.FlowCollector

class ResponseSuspendLambda(
    private val repository: DashboardRepository,
    private val query: String,
    private val status: String
) : suspend (FlowCollector<ApiResult>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<ApiResult>) {
        try {
            collector.emit(LoadingState())
            val clientRequestResponse = repository.api.approveClientRequest(query, status)
            collector.emit(ApiResult.fromResponse(clientRequestResponse))
        } catch (e: Exception) {
            collector.emit(ApiResult.fromException(e))
        }
    }
}
