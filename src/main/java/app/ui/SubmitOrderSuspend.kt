/*
 * Sends an OrderRequestVo through the API's getClientOrderList call and emits a loading state
 * followed by the mapped response; any exception is emitted as a mapped error instead of reaching
 * the caller.
 */
package app.ui

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import kotlinx.coroutines.flow.FlowCollector
import app.mapper.ResponseMapper
import com.obdazo.ims.model.OrderRequestVo

suspend fun SubmitOrderSuspend(
    collector: FlowCollector<ApiResult>,
    repository: DashboardRepository,
    orderRequest: OrderRequestVo
) {
    try {
        collector.emit(LoadingState())
        val response = repository.api.getClientOrderList(orderRequest)
        collector.emit(ResponseMapper.toApiResult(response))
    } catch (exception: Exception) {
        collector.emit(ResponseMapper.toErrorResult(exception))
    }
}
