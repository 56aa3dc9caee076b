/*
 * Calls the client's getGymBatchDetail with the keyword as a flow body. It emits a loading state,
 * then the converted response, or an error result on exception.
 */
package app.ui

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import kotlinx.coroutines.flow.FlowCollector

class KeywordQueryLambda(
    private val repository: DashboardRepository,
    private val keyword: String
) : suspend (FlowCollector<ApiResult>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<ApiResult>) {
        try {
            // Emitting loading first lets the collector mark the request as in progress before the
            // suspending call runs.
            collector.emit(LoadingState())
            val response = repository.client.getGymBatchDetail(keyword)
            collector.emit(ApiResult.toApiResult(response))
        } catch (e: Exception) {
            collector.emit(ApiResult.toErrorResult(e))
        }
    }
}
