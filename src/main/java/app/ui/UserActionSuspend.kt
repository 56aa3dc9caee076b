/*
 * Applies FlowUtils.flowOn with IoDispatcher's dispatcher to the repository's deleteUser flow and
 * collects each result with a LiveDataPoster built from liveData and 13, suspending until the flow
 * completes.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import app.api.ApiResult
import app.coroutines.IoDispatcher
import app.util.FlowUtils
import com.obdazo.ims.features.user.UserViewModel

suspend fun UserActionSuspend(
    viewModel: UserViewModel,
    userId: String,
    userName: String,
    liveData: MutableLiveData<ApiResult>
) {
    val repository = viewModel.repository

    val flow = repository.deleteUser(userId, userName)

    FlowUtils.flowOn(flow, IoDispatcher.dispatcher)
        .collect(LiveDataPoster(liveData, 13))
}
