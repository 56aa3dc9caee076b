/*
 * Flow body that saves the given base plan through the repository's api, emitting a loading state
 * first, then the response or the caught exception as an ApiResult.
 */
package app.ui

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import com.obdazo.ims.model.BasePlanVo

class PlanRequestCoroutine(val viewModel: DashboardRepository, val plan: BasePlanVo) : suspend (kotlinx.coroutines.flow.FlowCollector<ApiResult?>) -> Unit {
    override suspend fun invoke(collector: kotlinx.coroutines.flow.FlowCollector<ApiResult?>) {
        try {
            collector.emit(LoadingState())
            collector.emit(ApiResult.fromResponse(viewModel.api.saveBasePlan(plan)))
        } catch (e: Exception) {
            collector.emit(ApiResult.fromException(e))
        }
    }
}
