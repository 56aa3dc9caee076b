/*
 * Emits a LoadingState, then calls api.getAboutPageInfo() with no arguments and emits the mapped
 * result. Any Exception from the call or the mapping becomes a mapped error emission.
 */
package app.ui

import app.adapters.DashboardRepository
import app.api.LoadingState
import kotlinx.coroutines.flow.FlowCollector
import app.mapper.ResponseMapper

class ChatListFlowLambda(
    private val viewModel: DashboardRepository,
) {
    suspend operator fun invoke(collector: FlowCollector<Any>) {
        try {
            collector.emit(LoadingState())
            val response = viewModel.api.getAboutPageInfo()
            collector.emit(ResponseMapper.toApiResult(response))
        } catch (e: Exception) {
            collector.emit(ResponseMapper.toErrorResult(e))
        }
    }
}
