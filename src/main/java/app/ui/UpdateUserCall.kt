/*
 * Sends a UserVo, named userRole, through a FetchUserProfile block over the repository, run inside
 * a BlockFlow paired with IoDispatcher.instance and collected by CollectOrderResult over
 * coroutineCallback.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import app.flow.BlockFlow
import com.obdazo.ims.features.user.UserViewModel
import com.obdazo.ims.model.UserVo
import app.util.FlowUtils
import kotlinx.coroutines.CoroutineScope
import app.coroutines.IoDispatcher

suspend fun CoroutineScope.UpdateUserCall(
    viewModel: UserViewModel,
    userRole: UserVo,
    coroutineCallback: MutableLiveData<*>,
) {
    val fetchUserProfile = FetchUserProfile(viewModel.repository, userRole, null)
    FlowUtils.flowOn(BlockFlow(fetchUserProfile), IoDispatcher.instance).collect(CollectOrderResult(coroutineCallback, 5))
}
