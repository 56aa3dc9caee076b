package app.ui

import app.flow.BlockFlow
import app.flow.FlowUtils
import app.coroutines.IoDispatcher
import androidx.lifecycle.e0_2
import com.obdazo.ims.features.user.UserViewModel

class UserRefreshLambda(
    private val viewModel: UserViewModel,
    private val liveData: e0_2
) {
    suspend operator fun invoke() {
        // LoadDataLambda2 runs under IoDispatcher.instance. Its results reach liveData through
        // LiveDataForwarderB, not LiveDataForwarder.
        FlowUtils.flowOn(BlockFlow(LoadDataLambda2(viewModel.repository, null)), IoDispatcher.instance).collect(LiveDataForwarderB(liveData, 22))
    }
}
