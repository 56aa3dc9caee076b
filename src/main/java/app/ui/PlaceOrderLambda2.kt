/*
 * Emits a loading state, then sends the order through gymApi.getClientDocsList and emits the
 * wrapped response; any exception thrown instead is emitted as an error result in its place.
 */
package app.ui

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import app.flow.ResultCollector
import com.obdazo.ims.model.NResponse
import com.obdazo.ims.model.OrderRequestVo

suspend fun ResultCollector<ApiResult>.placeOrder(viewModel: DashboardRepository, order: OrderRequestVo) {
    try {
        emit(LoadingState())
        val response: NResponse<*> = viewModel.gymApi.getClientDocsList(order)
        emit(ApiResult.toApiResult(response))
    } catch (e: Exception) {
        emit(ApiResult.fromException(e))
    }
}
