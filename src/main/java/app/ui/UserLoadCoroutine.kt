package app.ui

import androidx.lifecycle.MutableLiveData
import app.api.ApiResult
import com.obdazo.ims.features.user.UserViewModel
import com.obdazo.ims.model.UserVo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

suspend fun userLoadCoroutine(
    viewModel: UserViewModel,
    user: UserVo,
    liveData: MutableLiveData<ApiResult>,
) {
    val repository = viewModel.repository
    // flowOn moves only the request onto Dispatchers.IO; collection stays in the caller's context.
    flow<ApiResult> { userLoadRequestCoroutine(repository, user) }
        .flowOn(Dispatchers.IO)
        .collect(SaveUserSuspendLambda(liveData, 11))
}
