/*
 * Sends a discount request through the view model's repository as a flow run on the IO dispatcher.
 * The flow is collected with a LiveDataSink bound to the result live data, and the invoke argument
 * is ignored.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import app.flow.BlockFlow
import com.obdazo.ims.features.user.UserViewModel
import com.obdazo.ims.model.DiscountVo
import app.coroutines.IoDispatcher
import app.util.FlowUtils

class DiscountApplyLambda(private val model: UserViewModel, private val discount: DiscountVo, private val result: MutableLiveData<*>) : suspend (Any?) -> Unit {
    override suspend fun invoke(scope: Any?) {
        val repository = model.repository
        val flow = FlowUtils.flowOn(BlockFlow(DiscountRequestBlock(repository, discount, null)), IoDispatcher.IO)
        flow.collect(LiveDataSink(result, 15))
    }
}
