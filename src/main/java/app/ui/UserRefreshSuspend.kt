package app.ui

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits a loading state, then the mapped API response, or the mapped error if the request fails.
 */
class UserRefreshSuspend(private val repository: DashboardRepository) {
    suspend operator fun invoke(collector: FlowCollector<ApiResult>) {
        try {
            collector.emit(LoadingState())
            // Opening the request inside the try means a failure while calling or mapping still
            // ends with one error emission after the loading state.
            val response = repository.api.getPrivacyPolicyPageInfo()
            collector.emit(ApiResult.mapResponse(response))
        } catch (e: Exception) {
            collector.emit(ApiResult.mapError(e))
        }
    }
}
