/*
 * Runs OrderSubmitLambda for one order as a BlockFlow, passes IoDispatcher.dispatcher to
 * FlowUtils.flowOn, and forwards each emitted value to the LiveData through LiveDataForwarder.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import app.coroutines.IoDispatcher
import app.flow.BlockFlow
import app.util.FlowUtils
import com.obdazo.ims.features.user.UserViewModel
import com.obdazo.ims.model.OrderVo

class OrderLoader(
    private val viewModel: UserViewModel,
    private val order: OrderVo,
    private val observer: MutableLiveData<*>
) {
    suspend operator fun invoke() {
        // The repository is read from the view model when invoke runs, not when the loader is
        // constructed.
        val repository = viewModel.repository
        val body = OrderSubmitLambda(repository, order)
        FlowUtils.flowOn(BlockFlow(body), IoDispatcher.dispatcher)
            .collect(LiveDataForwarder(observer, 13))
    }
}
