package app.ui

import app.util.FlowUtils
import app.coroutines.IoDispatcher
import app.flow.BlockFlow
import com.obdazo.ims.features.user.UserViewModel
import com.obdazo.ims.model.UserVo

// Runs the repository flow on the IO dispatcher and forwards its values to the live data.
internal class UserVoFetchLambda(
    private val viewModel: UserViewModel,
    private val userVo: UserVo,
    private val liveData: androidx.lifecycle.MutableLiveData<Any?>,
    ) {

    suspend operator fun invoke() {
        // Nothing is returned; callers see results only through the live data, which the forwarder
        // updates for each emitted value.
        FlowUtils.runOn(BlockFlow(UserSubmitCoroutine(viewModel.repository, userVo)::submit), IoDispatcher.dispatcher)
            .collect(FlowEventForwarder(liveData, 14))
    }
}
