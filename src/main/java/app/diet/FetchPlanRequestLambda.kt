/*
 * Flow body that emits LoadingState, then the diet plan detail for the token as an ApiResult; any
 * exception in either step is emitted through toErrorResult.
 */
package app.diet

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import kotlinx.coroutines.flow.FlowCollector

internal class FetchPlanRequestLambda(private val repository: DashboardRepository, private val token: String?) :
    suspend (FlowCollector<ApiResult>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<ApiResult>) {
        try {
            collector.emit(LoadingState())
            collector.emit(ApiResult.toApiResult(repository.api.getDietPlanDetail(token)))
        } catch (e: Exception) {
            collector.emit(ApiResult.toErrorResult(e))
        }
    }
}
