/*
 * Looks up client details using the two string keys, emitting a loading state into the collector,
 * then the response or the caught exception as an ApiResult.
 */
package app.ui

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState

class TwoArgRequestCoroutine(val viewModel: DashboardRepository, val primaryKey: String, val secondaryKey: String) {
    suspend operator fun invoke(collector: kotlinx.coroutines.flow.FlowCollector<ApiResult?>) {
        try {
            collector.emit(LoadingState())
            collector.emit(ApiResult.fromResponse(viewModel.api.getClientDetailsByMobile(primaryKey, secondaryKey)))
        } catch (e: Exception) {
            collector.emit(ApiResult.fromException(e))
        }
    }
}
