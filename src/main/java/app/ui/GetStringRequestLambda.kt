/*
 * Fetches a client payment refund detail for the given query and emits loading, then the mapped
 * result, to the collector.
 */
package app.ui

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import kotlinx.coroutines.flow.FlowCollector
import app.mapper.ResponseMapper

class GetStringRequestLambda(
    private val dataSource: DashboardRepository,
    private val query: String,
) : suspend (FlowCollector<ApiResult>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<ApiResult>) {
        // Any exception from the call or the mapping becomes an emitted error result rather than
        // escaping the flow.
        try {
            collector.emit(LoadingState())
            val response = dataSource.api.getClientPaymentRefundDetail(query)
            collector.emit(ResponseMapper.toResultState(response))
        } catch (e: Exception) {
            collector.emit(ResponseMapper.toErrorResult(e))
        }
    }
}
