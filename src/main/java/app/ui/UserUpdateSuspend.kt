/*
 * Applies FlowUtils.flowOn with IoDispatcher's dispatcher to the repository's updateUser flow for
 * the id, name and status code, collecting each result with a LiveDataUpdater built from liveData
 * and 18.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import app.api.ApiResult
import app.coroutines.IoDispatcher
import app.util.FlowUtils
import com.obdazo.ims.features.user.UserViewModel

suspend fun UserUpdateSuspend(
    viewModel: UserViewModel,
    userId: String,
    userName: String,
    statusCode: Int,
    liveData: MutableLiveData<ApiResult>
) {
    val repository = viewModel.repository

    val flow = repository.updateUser(userId, userName, statusCode)

    FlowUtils.flowOn(flow, IoDispatcher.dispatcher)
        .collect(LiveDataUpdater(liveData, 18))
}
