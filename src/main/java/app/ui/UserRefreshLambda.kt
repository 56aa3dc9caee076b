/*
 * Turns LoadDataLambda2 over the view model's repository into a BlockFlow, applies
 * FlowUtils.flowOn with IoDispatcher.instance, and collects into liveData through
 * LiveDataForwarderB with 22.
 */
package app.ui

import app.flow.BlockFlow
import app.util.FlowUtils
import app.coroutines.IoDispatcher
import androidx.lifecycle.MutableLiveData
import com.obdazo.ims.features.user.UserViewModel

class UserRefreshLambda(
    private val viewModel: UserViewModel,
    private val liveData: MutableLiveData<*>
) {
    suspend operator fun invoke() {
        FlowUtils.flowOn(BlockFlow(LoadDataLambda2(viewModel.repository)), IoDispatcher.instance).collect(LiveDataForwarderB(liveData, 22))
    }
}
