/*
 * Sends request through UserRequestFlow with the view model's repository on the IO dispatcher, and
 * feeds each ApiResult to a RequestResultCollector that writes into observer.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import app.api.ApiResult
import com.obdazo.ims.features.user.UserViewModel
import com.obdazo.ims.model.RequestVo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class UserRequestTask(
    private val viewModel: UserViewModel,
    private val request: RequestVo,
    private val observer: MutableLiveData<ApiResult>
) {

    suspend operator fun invoke(scope: CoroutineScope) {
         val repository = viewModel.repository
         // UserRequestFlow is built when collection starts, so request is read at that point and
         // not when the task is created.
         flow<ApiResult> {
            UserRequestFlow(repository, request).invoke(this)
        }.flowOn(Dispatchers.IO)
            .collect(RequestResultCollector(observer, 21))
    }

}
