/*
 * Two flow bodies each wrap one request: the function calls the gym API's client-attendance delete
 * with a string, and the class calls the other API's client-details lookup with its id. Both emit
 * a loading state, then the converted result, or an error result if anything throws.
 */
package app.ui

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<ApiResult>.stringRequestCoroutine(
    repository: DashboardRepository,
    request: String
) {
    try {
        emit(LoadingState())
        val response = repository.gymApi.deleteClientAttendanceByGym(request)
        emit(ApiResult.responseMapper.mapResponse(response))
    } catch (e: Exception) {
        emit(ApiResult.responseMapper.mapError(e))
    }
}

/** Fetches the customer with [id]: emits LoadingState, then the result. */
class StringRequestCoroutine(
    private val repository: DashboardRepository,
    private val id: String
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        try {
            collector.emit(LoadingState())
            collector.emit(ApiResult.toApiResult(repository.api.getClientDetails(id)))
        } catch (e: Exception) {
            collector.emit(ApiResult.toErrorResult(e))
        }
    }
}
