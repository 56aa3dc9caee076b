/*
 * Calls the client's getGymClientReceiptPrintData with the keyword as a flow body. It emits a
 * loading state, then the converted response, or an error result on exception.
 */
package app.ui

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import kotlinx.coroutines.flow.FlowCollector

class KeywordSearchLambda(
    private val repository: DashboardRepository,
    private val keyword: String
) : suspend (FlowCollector<ApiResult>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<ApiResult>) {
        try {
            collector.emit(LoadingState())
            val response = repository.client.getGymClientReceiptPrintData(keyword)
            collector.emit(ApiResult.toApiResult(response))
        } catch (e: Exception) {
            collector.emit(ApiResult.toErrorResult(e))
        }
    }
}
