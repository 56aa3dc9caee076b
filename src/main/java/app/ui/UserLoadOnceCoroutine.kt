/*
 * Runs a one-time user load request on the IO dispatcher and passes each emitted result to live
 * data through a collector.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import app.api.ApiResult
import com.obdazo.ims.features.user.UserViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

suspend fun userLoadOnceCoroutine(
    viewModel: UserViewModel,
    liveData: MutableLiveData<ApiResult>,
) {
    val repository = viewModel.repository
    // Takes no input besides the repository.
    flow<ApiResult> { userLoadOnceRequestCoroutine(repository) }
        .flowOn(Dispatchers.IO)
        .collect(LiveDataCollector(liveData, 6))
}
