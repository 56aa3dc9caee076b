/*
 * Runs the request for clients with a device token as a flow body. It emits a loading state first,
 * then one result built from either the response or the thrown exception.
 */
package app.ui

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import kotlinx.coroutines.flow.FlowCollector

class FetchRequestLambda(
    private val source: DashboardRepository
) {
    suspend operator fun invoke(flowCollector: FlowCollector<ApiResult>) {
        try {
            flowCollector.emit(LoadingState())
            val raw = source.gymApi.getClientsWithDeviceToken()
            flowCollector.emit(ApiResult.fromResponse(raw))
        } catch (e: Exception) {
            flowCollector.emit(ApiResult.fromException(e))
        }
    }
}
