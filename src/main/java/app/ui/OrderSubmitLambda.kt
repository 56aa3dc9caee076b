/*
 * Calls the client's cancelClientOrder with the order as a flow body. It emits a loading state,
 * then the converted response, or an error result on exception.
 */
package app.ui

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import kotlinx.coroutines.flow.FlowCollector
import com.obdazo.ims.model.NResponse
import com.obdazo.ims.model.OrderVo

class OrderSubmitLambda(private val repository: DashboardRepository, private val order: OrderVo) : suspend (FlowCollector<ApiResult>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<ApiResult>) {
        try {
            collector.emit(LoadingState())
            // The response is typed as nullable and is passed to toApiResult as is.
            val response: NResponse<*>? = repository.client.cancelClientOrder(order)
            collector.emit(ApiResult.toApiResult(response))
        } catch (e: Exception) {
            collector.emit(ApiResult.toErrorResult(e))
            // The trace is printed only after the error result has been emitted, so a throw from
            // that emit skips it.
            e.printStackTrace()
        }
    }
}
