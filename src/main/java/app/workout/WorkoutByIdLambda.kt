/*
 * A flow body that emits a loading state, calls deleteExercisePlanCategory with the id, and then
 * emits the mapped response.
 */
package app.workout

import app.adapters.DashboardRepository
import app.api.LoadingState
import app.mapper.ResponseMapper
import kotlinx.coroutines.flow.FlowCollector

class WorkoutByIdLambda(
    private val repository: DashboardRepository,
    private val id: String,
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        try {
            collector.emit(LoadingState())
            val response = repository.api.deleteExercisePlanCategory(id)
            collector.emit(ResponseMapper.mapResponse(response))
        } catch (e: Exception) {
            // The error is emitted instead of thrown, so the flow completes normally and
            // collectors receive the failure as a value.
            collector.emit(ResponseMapper.mapError(e))
        }
    }
}
