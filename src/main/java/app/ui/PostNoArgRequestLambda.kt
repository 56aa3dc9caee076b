/*
 * Loads the partner plan list, which needs no argument, and streams loading plus the outcome to a
 * flow collector as ApiResult values.
 */
package app.ui

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import kotlinx.coroutines.flow.FlowCollector
import app.mapper.ResponseMapper

class PostNoArgRequestLambda(
    private val dataSource: DashboardRepository,
) : suspend (FlowCollector<ApiResult>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<ApiResult>) {
        try {
            collector.emit(LoadingState())
            val response = dataSource.api.getPartnerPlanList()
            collector.emit(ResponseMapper.toResultState(response))
        } catch (e: Exception) {
            // A thrown exception is mapped to an error result, so the collector still gets a final
            // state after loading.
            collector.emit(ResponseMapper.toErrorResult(e))
        }
    }
}
