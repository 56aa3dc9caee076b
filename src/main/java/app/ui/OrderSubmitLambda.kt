package app.ui

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import app.flow.c_2
import com.obdazo.ims.model.NResponse
import com.obdazo.ims.model.OrderVo

class OrderSubmitLambda(private val repository: DashboardRepository, private val order: OrderVo) {

    /**
     * Emits loading first, then exactly one result; any exception becomes an error result and its
     * stack trace is printed.
     */
    suspend fun invoke(collector: c_2<ApiResult>) {
        try {
            collector.a(LoadingState())
            val response: NResponse? = repository.client.cancelClientOrder(order)
            collector.a(ApiResult.toApiResult(response))
        } catch (e: Exception) {
            collector.a(ApiResult.toErrorResult(e))
            e.printStackTrace()
        }
    }
}
