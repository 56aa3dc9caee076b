/*
 * Its function type lets it serve as a suspending block that takes a FlowCollector, such as the
 * block of a flow builder. Each call sends the order again.
 */
package app.ui

import app.adapters.DashboardRepository
import app.api.LoadingState
import kotlinx.coroutines.flow.FlowCollector
import app.mapper.ResponseMapper
import com.obdazo.ims.model.NResponse
import com.obdazo.ims.model.PrtOrderVo

// Emits a loading state, then the mapped API response, or the mapped error on failure.
class PrtOrderSubmitLambda(
    private val provider: DashboardRepository,
    private val order: PrtOrderVo
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        try {
            collector.emit(LoadingState())
            val result = provider.api.savePartnerOrderRazorpay(order)
            // A response of another type makes this cast throw, and the catch below then emits
            // that exception as an error.
            val response = result as NResponse
            collector.emit(ResponseMapper.toResult(response))
        } catch (e: Exception) {
            collector.emit(ResponseMapper.toError(e))
        }
    }
}
