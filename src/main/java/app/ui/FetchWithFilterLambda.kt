/*
 * Flow builder body that requests the client list with balances for a key, narrowed by a filter
 * string. It emits Loading, then the response as an ApiResult, or the mapped error.
 */
package app.ui

import app.api.ApiResult
import app.api.LoadingState as Loading
import com.obdazo.ims.model.NResponse
import kotlinx.coroutines.flow.FlowCollector
import app.adapters.DashboardRepository

// Emits a loading state, then the mapped response, or the mapped error on failure.
class FetchWithFilterLambda(
    private val repository: DashboardRepository,
    private val key: String,
    private val filter: String
):suspend (FlowCollector<ApiResult>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<ApiResult>) {
        try {
            collector.emit(Loading())
            val response: NResponse<*> = repository.api.getClientWithBalanceList(key, filter)
            collector.emit(ApiResult.fromResponse(response))
        } catch (e: Exception) {
            // Failures reach the collector as an ApiResult after Loading, not as a thrown
            // exception, so collection does not stop with an error.
            collector.emit(ApiResult.fromException(e))
        }
    }
}
