package app.ui

import androidx.lifecycle.e0_2
import app.flow.BlockFlow
import com.obdazo.ims.features.user.UserViewModel
import app.operators.FlowUtils
import app.coroutines.CoroutineScope
import app.coroutines.IoDispatcher

suspend fun CoroutineScope.SubmitCredentialsCall(
    viewModel: UserViewModel,
    name: String,
    description: String,
    coroutineCallback: e0_2,
) {
    val submitCredentials = SubmitCredentials(viewModel.repository, name, description, null)
    // Results reach coroutineCallback through ActivityObserver with 0; SaveGymInfoCall uses the
    // same observer with 26.
    FlowUtils.flowOn(BlockFlow(submitCredentials), IoDispatcher.instance).collect(ActivityObserver(coroutineCallback, 0))
}
