/*
 * Applies FlowUtils.flowOn with IoDispatcher's dispatcher to the repository's loadUsers flow for
 * userId and collects every emitted result with a LiveDataForwarder built from liveData and 23.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import app.api.ApiResult
import app.coroutines.IoDispatcher
import app.util.FlowUtils
import com.obdazo.ims.features.user.UserViewModel

suspend fun UserLoadSuspend(
    viewModel: UserViewModel,
    userId: String,
    liveData: MutableLiveData<ApiResult>
) {
    val repository = viewModel.repository

    val flow = repository.loadUsers(userId)

    FlowUtils.flowOn(flow, IoDispatcher.dispatcher)
        .collect(LiveDataForwarder(liveData, 23))
}
