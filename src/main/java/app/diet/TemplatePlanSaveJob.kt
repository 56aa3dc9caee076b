/*
 * Submits a TemplatePlanVo to the API's getCopyPlanTemplate as a flow block. Collectors first
 * receive a loading state, then either the converted response or an error result from a caught
 * Exception.
 */
package app.diet

import kotlinx.coroutines.flow.FlowCollector
import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import com.obdazo.ims.model.NResponse
import com.obdazo.ims.model.TemplatePlanVo

internal class TemplatePlanSaveJob(
    private val repository: DashboardRepository,
    private val plan: TemplatePlanVo
) {
    suspend operator fun invoke(collector: FlowCollector<ApiResult?>) {
        try {
            collector.emit(LoadingState())
            val response = repository.api.getCopyPlanTemplate(plan)
            collector.emit(ApiResult.toApiResult(response))
        } catch (ex: Exception) {
            collector.emit(ApiResult.toErrorResult(ex))
        }
    }
}
