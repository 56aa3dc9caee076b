/*
 * Provides a flow block that calls deleteDietPlanDay with planId and status, reporting progress
 * and outcome to the collector as ApiResult values.
 */
package app.diet

import kotlinx.coroutines.flow.FlowCollector
import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import com.obdazo.ims.model.NResponse

internal class DietItemFetchJob(
    private val status: Int,
    private val repository: DashboardRepository,
    private val planId: String
) {
    suspend operator fun invoke(collector: FlowCollector<ApiResult?>) {
        try {
            collector.emit(LoadingState())
            val response = repository.api.deleteDietPlanDay(planId, status)
            collector.emit(ApiResult.toApiResult(response))
        } catch (e: Exception) {
            // Exceptions inside the try become an emitted error result instead of propagating.
            collector.emit(ApiResult.toErrorResult(e))
        }
    }
}
