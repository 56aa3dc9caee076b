/*
 * Sends a workout plan to the add-plan API and reports into the given flow collector: a loading
 * state first, then the mapped response.
 */
package app.workout

import app.adapters.DashboardRepository
import kotlinx.coroutines.flow.FlowCollector
import com.obdazo.ims.model.WorkoutPlanDataVo

class WorkoutPlanSaveCollector(
    private val repository: DashboardRepository,
    private val plan: WorkoutPlanDataVo,
) {
    suspend operator fun invoke(collector: FlowCollector<Any>) {
        try {
            collector.emit(app.api.LoadingState())
            val response = repository.api.addExercisePlan(plan)
            collector.emit(app.mapper.ResponseMapper.toApiResult(response))
        } catch (e: Exception) {
            // An exception from the call is emitted as an error result rather than rethrown.
            collector.emit(app.mapper.ResponseMapper.toErrorResult(e))
        }
    }
}
