/*
 * Fetches partner order history from the gym API, emitting a loading state and then the mapped
 * response, or the mapped error on failure.
 */
package app.ui

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<ApiResult>.noArgRequestCoroutine2(repository: DashboardRepository) {
    try {
        emit(LoadingState())
        val response = repository.gymApi.getPartnerOrderHistory()
        emit(ApiResult.responseMapper.mapResponse(response))
    } catch (e: Exception) {
        emit(ApiResult.responseMapper.mapError(e))
    }
}

/** The order-history request of noArgRequestCoroutine2 as a flow body object. */
class NoArgRequestCoroutine2(private val repository: DashboardRepository) :
    suspend (FlowCollector<ApiResult>) -> Unit {
    /**
     * Each invocation issues a new request, so every collection of a flow built from this object
     * calls the API again.
     */
    override suspend fun invoke(collector: FlowCollector<ApiResult>) =
        collector.noArgRequestCoroutine2(repository)
}
