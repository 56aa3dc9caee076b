/*
 * A LoadUserList block over the view model's repository is wrapped in a BlockFlow, paired with
 * IoDispatcher.instance and collected into a CoroutineCallbackFour around callback.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import app.flow.BlockFlow
import com.obdazo.ims.features.user.UserViewModel
import app.util.FlowUtils
import kotlinx.coroutines.CoroutineScope
import app.coroutines.IoDispatcher

suspend fun CoroutineScope.LoadUserListCall(
    viewModel: UserViewModel,
    callback: MutableLiveData<*>,
) {
    val loadUserList = LoadUserList(viewModel.repository, null)
    FlowUtils.flowOn(BlockFlow(loadUserList), IoDispatcher.instance).collect(CoroutineCallbackFour(callback, 16))
}
