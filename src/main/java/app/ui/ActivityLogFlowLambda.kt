/*
 * Acts as the body of a flow for one page of data. It emits a LoadingState, then calls
 * api.addClientOrderGiftDays(filter, page) and emits the mapped result. If the call or the mapping
 * throws, it emits a mapped error instead.
 */
package app.ui

import app.adapters.DashboardRepository
import app.api.LoadingState
import kotlinx.coroutines.flow.FlowCollector
import app.mapper.ResponseMapper

class ActivityLogFlowLambda(
    private val page: Int,
    private val viewModel: DashboardRepository,
    private val filter: String,
) {
    suspend operator fun invoke(collector: FlowCollector<Any>) {
        try {
            collector.emit(LoadingState())
            val response = viewModel.api.addClientOrderGiftDays(filter, page)
            collector.emit(ResponseMapper.toApiResult(response))
        } catch (e: Exception) {
            collector.emit(ResponseMapper.toErrorResult(e))
        }
    }
}
