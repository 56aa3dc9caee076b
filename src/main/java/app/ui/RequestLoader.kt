/*
 * Wraps a RequestVo request on the view model's repository in a BlockFlow, moves its upstream work
 * onto the IO dispatcher and collects it with a CollectOrderResult built on the observer.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import app.api.ApiResult
import com.obdazo.ims.features.user.UserViewModel
import kotlinx.coroutines.flow.flowOn
import com.obdazo.ims.model.RequestVo
import app.flow.BlockFlow
import app.coroutines.IoDispatcher

class RequestLoader(
    private val viewModel: UserViewModel,
    private val request: RequestVo,
    private val observer: MutableLiveData<ApiResult>
) {
    suspend fun load() {
        // The `request` argument here is still the constructor property, because the local only
        // shadows it after this line.
        val request = RequestCoroutine2(viewModel.repository, request)
        BlockFlow(request)
            .flowOn(IoDispatcher.dispatcher)
            .collect(CollectOrderResult(observer, 10))
    }
}
