package app.ui

import app.adapters.DashboardRepository
import app.api.BaseResponse
import app.api.LoadingState
import kotlinx.coroutines.flow.FlowCollector

class StringRequest(
    private val services: DashboardRepository,
    private val query: String
) {
    /**
     * The query is sent unchanged; loading comes first, and any Exception ends the flow with an
     * error.
     */
    suspend fun FlowCollector<BaseResponse<*>>.collectString() {
        try {
            emit(LoadingState())
            val response = services.apiService.callStringRequest(query)
            emit(BaseResponse.success(response))
        } catch (error: Exception) {
            emit(BaseResponse.error(error))
        }
    }
}
