/*
 * Builds a StringRequest from the view model's repository and the query, and wraps it in a flow
 * whose upstream runs on the IO dispatcher. It is collected by a CollectTransferResult built on
 * the observer.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import app.api.ApiResult
import com.obdazo.ims.features.user.UserViewModel
import app.flow.BlockFlow
import app.coroutines.IoDispatcher
import kotlinx.coroutines.flow.flowOn

class UserListLoader2(
    private val viewModel: UserViewModel,
    private val query: String,
    private val observer: MutableLiveData<ApiResult>
) {
    suspend fun load() {
        val request = StringRequest(viewModel.repository, query)
        // flowOn moves only the upstream work, so collection stays in the caller's context.
        BlockFlow(request)
            .flowOn(IoDispatcher.dispatcher)
            .collect(CollectTransferResult(observer, 0))
    }
}
