/*
 * Callable flow body for the gym-offer list that emits a loading state, then the response as an
 * ApiResult, or an error result if the call throws.
 */
package app.ui

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState

class RequestCoroutine3(val viewModel: DashboardRepository) {
    suspend operator fun invoke(collector: kotlinx.coroutines.flow.FlowCollector<ApiResult?>) {
        try {
            collector.emit(LoadingState())
            collector.emit(ApiResult.fromResponse(viewModel.api.getGymOfferList()))
        } catch (e: Exception) {
            collector.emit(ApiResult.fromException(e))
        }
    }
}
