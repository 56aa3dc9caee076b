package app.ui

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import com.obdazo.ims.model.BasePlanVo

class PlanRequestCoroutine(val viewModel: DashboardRepository, val plan: BasePlanVo) {
    suspend operator fun invoke(collector: cf.c_2<ApiResult?>) {
        try {
            // LoadingState is emitted before the save. Any Exception becomes an error result
            // instead of propagating.
            collector.a(LoadingState())
            collector.a(ApiResult.fromResponse(viewModel.api.saveBasePlan(plan)))
        } catch (e: Exception) {
            collector.a(ApiResult.fromException(e))
        }
    }
}
