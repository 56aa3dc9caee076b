/*
 * Searches users by keyword as a flow on the IO dispatcher. Each emitted result goes to live data
 * through a collector.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import app.api.ApiResult
import com.obdazo.ims.features.user.UserViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

suspend fun userSearchCoroutine(
    viewModel : UserViewModel,
    keyword:String,
    liveData: MutableLiveData<ApiResult>
)
{
    val repository = viewModel.repository
    // Only the request block runs on IO; the collector runs in the caller's context.
    flow<ApiResult> { userSearchRequestCoroutine(repository, keyword) }
        .flowOn(Dispatchers.IO)
        .collect(FetchByKeyCoroutine(liveData, 1))
}
