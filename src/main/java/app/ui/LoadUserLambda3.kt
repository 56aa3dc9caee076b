/*
 * Fetches the user through the view model's repository on the IO dispatcher and sets each emitted
 * result on the given live data in the caller's context, which must be the main thread.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import app.api.ApiResult
import com.obdazo.ims.features.user.UserViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

internal suspend fun CoroutineScope.LoadUserLambda3(
  ctx: UserViewModel,
  userLoadState: MutableLiveData<ApiResult>
) {
  val repository = ctx.repository
  flow<ApiResult> { FetchUserRequest(repository) }
      .flowOn(Dispatchers.IO)
      .collect { result -> userLoadState.value = result }
}
