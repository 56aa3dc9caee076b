/*
 * Runs a SubmitOrderCollector for the order as a flow, wraps it with FlowUtils.flowOn and
 * IoDispatcher, and collects it into a FlowValueForwarder holding the observer and 11.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import app.coroutines.IoDispatcher
import app.flow.BlockFlow
import app.util.FlowUtils
import com.obdazo.ims.features.user.UserViewModel
import com.obdazo.ims.model.OrderVo

class SubmitOrderLambda(private val model: UserViewModel, private val order: OrderVo, private val observer: MutableLiveData<*>) :
    suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        val repository = model.repository
        val submitOrderCollector = SubmitOrderCollector(repository, order)
        // A bound reference to invoke is passed rather than the object itself, so BlockFlow takes
        // it as a function value.
        val flow = BlockFlow(submitOrderCollector::invoke)
        val ioFlow = FlowUtils.flowOn(flow, IoDispatcher)
        val collectBlock = FlowValueForwarder(observer, 11)
        ioFlow.collect(collectBlock)
    }

}
