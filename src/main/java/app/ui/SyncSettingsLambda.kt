/*
 * Fetches settings on the IO dispatcher and sets each emitted result on the given live data;
 * setting value happens in the caller's context, which must be the main thread.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import app.api.ApiResult
import com.obdazo.ims.features.user.UserViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

internal suspend fun CoroutineScope.SyncSettingsLambda(
  ctx: UserViewModel,
  uiState: MutableLiveData<ApiResult>
) {
  val repository = ctx.repository
  flow<ApiResult> { FetchSettingsRequest(repository) }
      .flowOn(Dispatchers.IO)
      .collect { result -> uiState.value = result }
}
