/*
 * Fetches the exercise category list from the dashboard API and reports to a flow collector, first
 * a LoadingState and then the mapped response, or a mapped error if anything throws.
 */
package app.workout

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import kotlinx.coroutines.flow.FlowCollector

class FetchDefaultPlanLambda(
    private val repository: DashboardRepository
) {
    suspend operator fun invoke(collector: FlowCollector<ApiResult>) {
        // Catching Exception also covers failures thrown by either emit call, not only the network
        // request.
        try {
            collector.emit(LoadingState())
            val response = repository.api.getExerciseCategory()
            collector.emit(ApiResult.mapResponse(response))
        } catch (e: Exception) {
            e.printStackTrace()
            collector.emit(ApiResult.mapError(e))
        }
    }
}
