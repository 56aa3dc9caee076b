/*
 * Builds a TextQueryCoroutine from the view model's repository and the query, and runs it as a
 * flow on the IO dispatcher, collected by a LiveDataForwarderB built on the observer. load
 * suspends until collection ends.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import app.api.ApiResult
import com.obdazo.ims.features.user.UserViewModel
import com.obdazo.ims.model.UserVo
import app.flow.BlockFlow
import app.coroutines.IoDispatcher
import kotlinx.coroutines.flow.flowOn

class UserSearchLoader(
    private val viewModel: UserViewModel,
    private val query: String,
    private val observer: MutableLiveData<ApiResult>
) {
    suspend fun load() {
        val request = TextQueryCoroutine(viewModel.repository, query)
        BlockFlow(request)
            .flowOn(IoDispatcher.dispatcher)
            .collect(LiveDataForwarderB(observer, 5))
    }
}
