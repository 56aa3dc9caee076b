/*
 * Builds a TwoArgRequestCoroutine from the view model's repository, the query and the token, and
 * wraps it in a flow whose upstream runs on the IO dispatcher. It is collected by an
 * ExpanseCollector built on the observer.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import app.api.ApiResult
import com.obdazo.ims.features.user.UserViewModel
import com.obdazo.ims.model.UserVo
import app.flow.BlockFlow
import app.coroutines.IoDispatcher
import kotlinx.coroutines.flow.flowOn

class UserDetailLoader(
    private val viewModel: UserViewModel,
    private val query: String,
    private val token: String,
    private val observer: MutableLiveData<ApiResult>
) {
    suspend fun load() {
        val request = TwoArgRequestCoroutine(viewModel.repository, query, token)
        // BlockFlow gets the invoke function reference here, not the request object itself.
        BlockFlow(request::invoke)
            .flowOn(IoDispatcher.dispatcher)
            .collect(ExpanseCollector(observer, 15))
    }
}
