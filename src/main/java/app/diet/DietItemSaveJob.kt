/*
 * Sends one DietItemVo to addDietPlanDetail inside a flow block. It emits a loading state before
 * the call, then either the converted response or an error result built from a caught Exception.
 */
package app.diet

import kotlinx.coroutines.flow.FlowCollector
import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import com.obdazo.ims.model.DietItemVo
import com.obdazo.ims.model.NResponse

internal class DietItemSaveJob(
    private val repository: DashboardRepository,
    private val item: DietItemVo
) {
    suspend operator fun invoke(collector: FlowCollector<ApiResult?>) {
        try {
            collector.emit(LoadingState())
            val response = repository.api.addDietPlanDetail(item)
            collector.emit(ApiResult.toApiResult(response))
        } catch (e: Exception) {
            collector.emit(ApiResult.toErrorResult(e))
        }
    }
}
