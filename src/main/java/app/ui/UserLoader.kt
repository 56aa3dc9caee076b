/*
 * Follows the same pattern as the other loaders, using ChatSendFlowLambda: its invoke becomes a
 * BlockFlow, IoDispatcher.dispatcher is passed to FlowUtils.flowOn, and ResultObserver collects
 * the values into the LiveData.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import app.coroutines.IoDispatcher
import app.flow.BlockFlow
import app.util.FlowUtils
import com.obdazo.ims.features.user.UserViewModel

class UserLoader(
    private val viewModel: UserViewModel,
    private val observer: MutableLiveData<*>
) {
    suspend operator fun invoke() {
        val repository = viewModel.repository
        val body = ChatSendFlowLambda(repository)
        FlowUtils.flowOn(BlockFlow(body::invoke), IoDispatcher.dispatcher).collect(
            ResultObserver(observer, 3)
        )
    }
}
