package app.ui

import app.util.FlowUtils
import app.coroutines.IoDispatcher
import app.flow.BlockFlow
import com.obdazo.ims.features.user.UserViewModel

// Runs the repository flow on the IO dispatcher and forwards its values to the live data.
public class UserListLoadLambda(
    private val viewModel: UserViewModel,
    private val liveData: androidx.lifecycle.MutableLiveData<Any?>,
) {
    public suspend fun invoke() {
        // No input value is needed here; every value the flow emits is handed to the forwarder for
        // the live data.
        FlowUtils.runOn(BlockFlow { with(RequestVoCall(viewModel.repository)) { it.collectRequestVo() } }, IoDispatcher.dispatcher)
            .collect(LiveDataForwarderB(liveData, 4))
    }
}
