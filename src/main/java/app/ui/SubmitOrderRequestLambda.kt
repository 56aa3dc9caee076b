/*
 * Wraps an OrderRequestCoroutine2 for the order request in a BlockFlow, applies FlowUtils.flowOn
 * with IoDispatcher, then collects it into a LiveDataForwarder holding the observer and 21.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import app.coroutines.IoDispatcher
import app.flow.BlockFlow
import app.util.FlowUtils
import com.obdazo.ims.features.user.UserViewModel
import com.obdazo.ims.model.OrderRequestVo

class SubmitOrderRequestLambda(private val model: UserViewModel, private val orderRequest: OrderRequestVo, private val observer: MutableLiveData<*>) :
    suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        val repository = model.repository
        val orderRequestCoroutine2 = OrderRequestCoroutine2(repository, orderRequest)
        val flow = BlockFlow(orderRequestCoroutine2)
        val ioFlow = FlowUtils.flowOn(flow, IoDispatcher)
        // The forwarder is made for this call only; the observer it holds is the one passed to the
        // constructor.
        val collectBlock = LiveDataForwarder(observer, 21)
        ioFlow.collect(collectBlock)
    }

}
