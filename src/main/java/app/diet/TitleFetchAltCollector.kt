/*
 * Flow body that loads the diet plan template list sorted by Title. It emits a loading state, then
 * the mapped response, or an error result on any exception.
 */
package app.diet

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import app.api.toApiResult
import app.api.toErrorResult
import kotlinx.coroutines.flow.FlowCollector
import com.obdazo.ims.model.RequestVo

internal class TitleFetchAltCollector(
    val owner: DashboardRepository,
) {
    suspend operator fun invoke(collector: FlowCollector<ApiResult>) {
        with(ApiResult.mapper) {
            try {
                collector.emit(LoadingState())

                // A new RequestVo is built on every invocation, so the sort setting is never
                // shared between calls.
                val vo = RequestVo()
                vo.sortBy("Title")

                collector.emit(owner.api.getDietPlanTemplateList(vo).toApiResult())
            } catch (e: Exception) {
                collector.emit(e.toErrorResult())
            }
        }
    }
}
