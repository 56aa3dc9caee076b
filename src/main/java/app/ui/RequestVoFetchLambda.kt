package app.ui

import app.util.FlowUtils
import app.coroutines.IoDispatcher
import app.flow.BlockFlow
import com.obdazo.ims.features.user.UserViewModel
import com.obdazo.ims.model.RequestVo

// Runs the repository flow on the IO dispatcher and forwards its values to the live data.
public class RequestVoFetchLambda(
    private val viewModel: UserViewModel,
    private val requestVo: RequestVo,
    private val liveData: androidx.lifecycle.MutableLiveData<Any?>,
) {
    public suspend fun invoke() {
        // Results reach the caller only through the live data; this call returns once collecting
        // the repository flow finishes.
        FlowUtils.runOn(BlockFlow(RequestCoroutine(viewModel.repository, requestVo, null)), IoDispatcher.dispatcher)
            .collect(LiveDataForwarder(liveData, 9))
    }
}
