/*
 * Sends gym information: a FetchGymInfo block built from the repository and gymInfoVo is wrapped
 * in a BlockFlow, paired with IoDispatcher.instance and collected into an ActivityObserver over
 * coroutineCallback.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import app.flow.BlockFlow
import com.obdazo.ims.features.user.UserViewModel
import com.obdazo.ims.model.GymInfoVo
import app.util.FlowUtils
import kotlinx.coroutines.CoroutineScope
import app.coroutines.IoDispatcher

suspend fun CoroutineScope.SaveGymInfoCall(
    viewModel: UserViewModel,
    gymInfoVo: GymInfoVo,
    coroutineCallback: MutableLiveData<*>,
) {
    val fetchGymInfo = FetchGymInfo(viewModel.repository, gymInfoVo, null)
    FlowUtils.flowOn(BlockFlow(fetchGymInfo), IoDispatcher.instance)
        .collect(ActivityObserver(coroutineCallback, 26))
}
