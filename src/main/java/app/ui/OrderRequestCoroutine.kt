package app.ui

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import kotlinx.coroutines.flow.FlowCollector
import com.obdazo.ims.model.OrderVo

/**
 * A suspending coroutine extension function that sends an order to the client service for approval.
 * It emits the loading state and then the mapped API result, or an error result on failure.
 */
suspend fun FlowCollector<Any>.approveOrder(client: DashboardRepository, vo: OrderVo) {
    // Any exception from the request or from mapping the response is emitted as an error result
    // instead of propagating, and its stack trace is printed.
    try {
        // LoadingState is emitted before the request, so collectors can show progress first.
        emit(LoadingState())
        val response = client.api.approveClientOrderV2(vo)
        val result = ApiResult.fromResponse(response)
        emit(result)

    } catch (e: Exception) {
        emit(ApiResult.error(e))
        e.printStackTrace()
    }
}

/** The approval request of approveOrder as a flow body object. */
class OrderRequestCoroutine(private val client: DashboardRepository, private val vo: OrderVo) :
    suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) = collector.approveOrder(client, vo)
}
