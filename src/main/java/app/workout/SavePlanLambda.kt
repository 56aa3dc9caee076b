/*
 * A flow body that emits a loading state, sends the template plan to getCopyPlanTemplate, and then
 * emits the mapped response.
 */
package app.workout

import app.adapters.DashboardRepository
import app.api.LoadingState
import app.mapper.ResponseMapper
import com.obdazo.ims.model.TemplatePlanVo
import kotlinx.coroutines.flow.FlowCollector

class SavePlanLambda(
    private val repository: DashboardRepository,
    private val plan: TemplatePlanVo
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        try {
            collector.emit(LoadingState())
            val response = repository.api.getCopyPlanTemplate(plan)
            collector.emit(ResponseMapper.mapResponse(response))
        } catch (e: Exception) {
            // Catching here makes a failed call produce an emitted error value, so the flow ends
            // normally.
            collector.emit(ResponseMapper.mapError(e))
        }
    }
}
