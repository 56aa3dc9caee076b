/*
 * Builds a flow body that emits a loading marker, then the mapped client ledger response for the
 * three strings; if the request or mapping throws, a mapped error is emitted instead.
 */
package app.ui

import app.adapters.DashboardRepository
import app.api.LoadingState
import app.api.ApiResult as NetworkResult
import kotlinx.coroutines.flow.FlowCollector

fun sendRequest(
    repository: DashboardRepository,
    first: String,
    second: String,
    third: String
): suspend FlowCollector<Any?>.() -> Unit = {
    try {
        emit(LoadingState())
        val response = repository.api.getClientLedger(first, second, third)
        val result = NetworkResult.mapResponse(response)
        emit(result)
    } catch (e: Exception) {
        emit(NetworkResult.mapError(e))
    }
}
