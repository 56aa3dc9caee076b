/*
 * Sends an updated user through the view model's repository on the IO dispatcher and sets each
 * emitted result on the given live data from the caller's context, which must be the main thread.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import app.api.ApiResult
import com.obdazo.ims.features.user.UserViewModel
import com.obdazo.ims.model.UserVo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

internal suspend fun CoroutineScope.UpdateUserLambda2(
  ctx: UserViewModel,
  user: UserVo,
  userUpdateState: MutableLiveData<ApiResult>
) {
  val repository = ctx.repository
  flow<ApiResult> { UpdateUserRequest(repository, user) }
      .flowOn(Dispatchers.IO)
      .collect { result -> userUpdateState.value = result }
}
