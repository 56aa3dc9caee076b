/*
 * Flow body that loads one diet plan template's detail by id. It emits a loading state first, then
 * the mapped API response, or an error result if the call throws.
 */
package app.diet

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import app.api.toApiResult
import app.api.toErrorResult
import kotlinx.coroutines.flow.FlowCollector

internal class QueryFetchCollector(
    val owner: DashboardRepository,
    val id: String,
) {
    suspend operator fun invoke(collector: FlowCollector<ApiResult>) {
        with(ApiResult.mapper) {
            try {
                // Loading is emitted before the request so collectors can react before any data
                // arrives.
                collector.emit(LoadingState())
                collector.emit(owner.api.getDietPlanTemplateDetail(id).toApiResult())
            } catch (e: Exception) {
                collector.emit(e.toErrorResult())
            }
        }
    }
}
