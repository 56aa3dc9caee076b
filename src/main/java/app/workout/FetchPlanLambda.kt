/*
 * Fetches the equipment list for the stored plan id and emits LoadingState, then
 * ApiResult.mapResponse of the reply. Any Exception is emitted as ApiResult.mapError instead.
 */
package app.workout

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import kotlinx.coroutines.flow.FlowCollector

class FetchPlanLambda(
    private val repository: DashboardRepository,
    private val planId: String
) {
    suspend operator fun invoke(collector: FlowCollector<ApiResult>) {
        try {
            collector.emit(LoadingState())
            // The plan id goes unchanged as the argument of getEquipmentListByExercise.
            val response = repository.api.getEquipmentListByExercise(planId)
            collector.emit(ApiResult.mapResponse(response))
        } catch (e: Exception) {
            collector.emit(ApiResult.mapError(e))
        }
    }
}
