/*
 * Works like TitleFetchAltCollector, but for the diet plan list. It emits a loading state, then
 * the getDietPlanList response sorted by Title, or an error result when anything in the try
 * throws.
 */
package app.diet

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import app.api.toApiResult
import app.api.toErrorResult
import kotlinx.coroutines.flow.FlowCollector
import com.obdazo.ims.model.RequestVo

internal class TitleFetchCollector(
    val owner: DashboardRepository,
) {
    suspend operator fun invoke(collector: FlowCollector<ApiResult>) {
        with(ApiResult.mapper) {
            try {
                collector.emit(LoadingState())

                val vo = RequestVo()
                vo.sortBy("Title")

                collector.emit(owner.api.getDietPlanList(vo).toApiResult())
            } catch (e: Exception) {
                // The exception becomes an error value in the flow rather than propagating to the
                // collector.
                collector.emit(e.toErrorResult())
            }
        }
    }
}
