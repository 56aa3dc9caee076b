/*
 * Sends a workout plan to the V2 plan-detail API and reports into the given flow collector,
 * emitting a loading state before the call and the mapped response after it.
 */
package app.workout

import app.adapters.DashboardRepository
import kotlinx.coroutines.flow.FlowCollector
import com.obdazo.ims.model.WorkoutPlanDataVo

class WorkoutPlanUpdateCollector(
    private val repository: DashboardRepository,
    private val plan: WorkoutPlanDataVo,
) {
    suspend operator fun invoke(collector: FlowCollector<Any>) {
        try {
            collector.emit(app.api.LoadingState())
            val response = repository.api.addExercisePlanDetailV2(plan)
            collector.emit(app.mapper.ResponseMapper.toApiResult(response))
        } catch (e: Exception) {
            // An exception from the call is emitted as an error result instead of escaping.
            collector.emit(app.mapper.ResponseMapper.toErrorResult(e))
        }
    }
}
