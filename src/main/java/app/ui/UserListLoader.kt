/*
 * Wraps ChatDeleteFlowLambda's invoke in a BlockFlow, passes IoDispatcher.dispatcher to
 * FlowUtils.flowOn, and collects the results into the LiveData through ResultObserver.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import app.coroutines.IoDispatcher
import app.flow.BlockFlow
import app.util.FlowUtils
import com.obdazo.ims.features.user.UserViewModel

class UserListLoader(
    private val viewModel: UserViewModel,
    private val observer: MutableLiveData<*>
) {
    /**
     * The call suspends until the whole flow has been collected.
     */
    suspend operator fun invoke() {
        val repository = viewModel.repository
        val body = ChatDeleteFlowLambda(repository)
        FlowUtils.flowOn(BlockFlow(body::invoke), IoDispatcher.dispatcher)
            .collect(
                ResultObserver(observer, 29)
            )
    }
}
