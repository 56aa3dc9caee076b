package app.ui

import app.util.FlowUtils
import app.coroutines.IoDispatcher
import app.flow.BlockFlow
import com.obdazo.ims.features.user.UserViewModel
import com.obdazo.ims.model.UserVo

// Runs the repository flow on the IO dispatcher and forwards its values to the live data.
public class UserVoSubmitLambda(
    private val viewModel: UserViewModel,
    private val userVo: UserVo,
    private val liveData: androidx.lifecycle.MutableLiveData<Any?>,
) {
    public suspend fun invoke() {
        // Callers observe the outcome only through the live data; the repository flow itself runs
        // on the IO dispatcher.
        FlowUtils.runOn(BlockFlow(CreateUserFlow(viewModel.repository, userVo)::invoke), IoDispatcher.dispatcher)
            .collect(FlowValueForwarder(liveData, 25))
    }
}
