package app.ui

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState

class NoArgRequestCoroutine(val viewModel: DashboardRepository) {
    suspend operator fun invoke(collector: cf.c_2<ApiResult?>) {
        try {
            // LoadingState is emitted before the request. Exceptions become an error result.
            collector.a(LoadingState())
            collector.a(ApiResult.fromResponse(viewModel.api.getChampionsList()))
        } catch (e: Exception) {
            collector.a(ApiResult.fromException(e))
        }
    }
}
