/*
 * Flow body that emits a loading state, then the champions-list response wrapped as an ApiResult,
 * into whatever collector runs it.
 */
package app.ui

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState

class NoArgRequestCoroutine(val viewModel: DashboardRepository) : suspend (kotlinx.coroutines.flow.FlowCollector<ApiResult?>) -> Unit {
    override suspend fun invoke(collector: kotlinx.coroutines.flow.FlowCollector<ApiResult?>) {
        try {
            collector.emit(LoadingState())
            collector.emit(ApiResult.fromResponse(viewModel.api.getChampionsList()))
        } catch (e: Exception) {
            // A failed call is reported downstream as a result built from the exception.
            collector.emit(ApiResult.fromException(e))
        }
    }
}
