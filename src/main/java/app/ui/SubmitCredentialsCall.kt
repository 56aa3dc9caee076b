/*
 * Submits a name and description: a SubmitCredentials block over the repository is wrapped in a
 * BlockFlow, paired with IoDispatcher.instance and collected by an ActivityObserver writing to
 * coroutineCallback.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import app.flow.BlockFlow
import com.obdazo.ims.features.user.UserViewModel
import app.util.FlowUtils
import kotlinx.coroutines.CoroutineScope
import app.coroutines.IoDispatcher

suspend fun CoroutineScope.SubmitCredentialsCall(
    viewModel: UserViewModel,
    name: String,
    description: String,
    coroutineCallback: MutableLiveData<*>,
) {
    val submitCredentials = SubmitCredentials(viewModel.repository, name, description, null)
    FlowUtils.flowOn(BlockFlow(submitCredentials), IoDispatcher.instance).collect(ActivityObserver(coroutineCallback, 0))
}
