/*
 * Saves a gym offer built from a DiscountVo and reports the request as ApiResult states to a flow
 * collector.
 */
package app.ui

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import kotlinx.coroutines.flow.FlowCollector
import app.mapper.ResponseMapper
import com.obdazo.ims.model.DiscountVo

class PostDiscountRequestLambda(
    private val dataSource: DashboardRepository,
    private val discount: DiscountVo,
) : suspend (FlowCollector<ApiResult>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<ApiResult>) {
        try {
            // Loading goes out before the network call, so collectors see progress even when
            // saveGymOffer later throws and the catch emits an error instead.
            collector.emit(LoadingState())
            val response = dataSource.api.saveGymOffer(discount)
            collector.emit(ResponseMapper.toResultState(response))
        } catch (e: Exception) {
            collector.emit(ResponseMapper.toErrorResult(e))
        }
    }
}
