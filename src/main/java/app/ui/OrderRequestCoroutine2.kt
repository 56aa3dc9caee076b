/*
 * Sends an order request to the gym API's client measurement list call, emitting a loading state
 * and then the mapped response.
 */
package app.ui

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import kotlinx.coroutines.flow.FlowCollector
import com.obdazo.ims.model.OrderRequestVo

suspend fun FlowCollector<ApiResult>.orderRequestCoroutine2(
    repository: DashboardRepository,
    request: OrderRequestVo
) {
    try {
        emit(LoadingState())
        val response = repository.gymApi.getClientMeasurementList(request)
        emit(ApiResult.responseMapper.mapResponse(response))
    } catch (e: Exception) {
        // Any exception ends as one mapped error emission after the loading state.
        emit(ApiResult.responseMapper.mapError(e))
    }
}
