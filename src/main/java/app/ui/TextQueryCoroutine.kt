package app.ui

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import kotlinx.coroutines.flow.FlowCollector

/**
 * A suspending coroutine extension function that fetches a client's ID card information.
 * It emits the loading state, retrieves the client ID card using the provided client and term, and emits the result.
 */
suspend fun FlowCollector<Any>.fetchClientIdCard(client: DashboardRepository, term: String) {
    // A failure is emitted as an error result rather than thrown, so collectors always get a final
    // emission.
    try {
        emit(LoadingState())
        // term is passed to getGymClientIdCard unchanged.
        val response = client.api.getGymClientIdCard(term)
        val result = ApiResult.fromResponse(response)
        emit(result)

    } catch (e: Exception) {
        emit(ApiResult.error(e))
    }
}
