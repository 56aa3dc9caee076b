/*
 * Saves a client order and emits loading, then the response as a result; an exception is emitted
 * as an error result.
 */
package app.ui

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import com.obdazo.ims.model.OrderVo
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<ApiResult>.PlaceOrderLambda(
  repo: DashboardRepository,
  orderVo: OrderVo
) {
  try {
    this.emit(LoadingState());
    val apiResponse = repo.api.saveClientOrder(orderVo)
    val resource: ApiResult = ApiResult.fromResponse(apiResponse)
    this.emit(resource)

  } catch (e: Exception) {
    this.emit(ApiResult.fromException(e))
    // The trace is printed only after the error has been emitted.
    e.printStackTrace()
  }
}
