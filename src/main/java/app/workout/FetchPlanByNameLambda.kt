/*
 * Calls the copy-exercise-days endpoint with the stored plan id and name and reports to a flow
 * collector, first a LoadingState and then the mapped response, or the mapped error when something
 * throws.
 */
package app.workout

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import kotlinx.coroutines.flow.FlowCollector

class FetchPlanByNameLambda(
    private val repository: DashboardRepository,
    private val planId: String,
    private val planName: String
) {
    suspend operator fun invoke(collector: FlowCollector<ApiResult>) {
        try {
            collector.emit(LoadingState())
            val response = repository.api.getCopyExerciseDaysV2(planId, planName)
            collector.emit(ApiResult.mapResponse(response))
        } catch (e: Exception) {
            // The exception is mapped and emitted without printing its stack trace.
            collector.emit(ApiResult.mapError(e))
        }
    }
}
