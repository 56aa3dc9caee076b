/*
 * Wraps StringFetchJob's collect, built from the view model's repository and name, in a BlockFlow,
 * applies FlowUtils.flowOn with IoDispatcher.instance, and forwards values through
 * LiveDataForwarder with 1.
 */
package app.ui

import app.flow.BlockFlow
import app.util.FlowUtils
import app.coroutines.IoDispatcher
import androidx.lifecycle.MutableLiveData
import com.obdazo.ims.features.user.UserViewModel

class UserLoadLambda2(
    private val viewModel: UserViewModel,
    private val name: String,
    private val liveData: MutableLiveData<*>
) {
    suspend operator fun invoke() {
        FlowUtils.flowOn(BlockFlow(StringFetchJob(viewModel.repository, name)::collect), IoDispatcher.instance).collect(LiveDataForwarder(liveData, 1))
    }
}
