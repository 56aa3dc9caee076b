/*
 * Builds TwoKeyFetchLambda from the view model's repository, name and description, runs its invoke
 * as a BlockFlow through FlowUtils.flowOn with IoDispatcher.instance, and collects into liveData
 * through FlowStateForwarder with 12.
 */
package app.ui

import app.flow.BlockFlow
import app.util.FlowUtils
import app.coroutines.IoDispatcher
import androidx.lifecycle.MutableLiveData
import com.obdazo.ims.features.user.UserViewModel

class UserUpdateLambda(
    private val viewModel: UserViewModel,
    private val name: String,
    private val description: String,
    private val liveData: MutableLiveData<*>
) {
    suspend operator fun invoke() {
        FlowUtils.flowOn(BlockFlow(TwoKeyFetchLambda(viewModel.repository, name, description)::invoke), IoDispatcher.instance).collect(FlowStateForwarder(liveData, 12))
    }
}
