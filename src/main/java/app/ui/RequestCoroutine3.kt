package app.ui

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState

class RequestCoroutine3(val viewModel: DashboardRepository) {
    suspend operator fun invoke(collector: cf.c_2<ApiResult?>) {
        try {
            // LoadingState is emitted before the request. Exceptions become an error result.
            collector.a(LoadingState())
            collector.a(ApiResult.fromResponse(viewModel.api.getGymOfferList()))
        } catch (e: Exception) {
            collector.a(ApiResult.fromException(e))
        }
    }
}
