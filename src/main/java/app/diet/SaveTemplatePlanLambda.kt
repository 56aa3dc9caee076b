package app.diet

import app.adapters.DashboardRepository
import app.api.LoadingState
import app.mapper.ResponseMapper
import com.obdazo.ims.model.TemplatePlanVo
import kotlinx.coroutines.flow.FlowCollector

/**
 * Copies a diet plan template for the gym (the diet repository's branch of loadTemplatePlan):
 * loading state, then the mapped response, or the mapped error.
 */
class SaveTemplatePlanLambda(
    private val repository: DashboardRepository,
    private val plan: TemplatePlanVo
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        try {
            collector.emit(LoadingState())
            val response = repository.api.getCopyPlanTemplate(plan)
            collector.emit(ResponseMapper.mapResponse(response))
        } catch (e: Exception) {
            collector.emit(ResponseMapper.mapError(e))
        }
    }
}
