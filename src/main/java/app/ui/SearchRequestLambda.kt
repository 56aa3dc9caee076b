/*
 * Emits a loading state, then runs the gym admin user deletion call with the stored keyword and
 * emits that call's wrapped response.
 */
package app.ui

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import kotlinx.coroutines.flow.FlowCollector

class SearchRequestLambda(
    private val source: DashboardRepository,
    private val keyword: String
) {
    suspend operator fun invoke(flowCollector: FlowCollector<ApiResult>) {
        try {
            flowCollector.emit(LoadingState())
            val raw = source.gymApi.deleteGymAdminUsers(keyword)
            flowCollector.emit(ApiResult.fromResponse(raw))
        } catch (e: Exception) {
            flowCollector.emit(ApiResult.fromException(e))
        }
    }
}
