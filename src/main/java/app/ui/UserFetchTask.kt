/*
 * Fetches data for userId through UserFetchFlow on the IO dispatcher and collects each result with
 * a UserResultCollector that writes into observer.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import app.api.ApiResult
import com.obdazo.ims.features.user.UserViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class UserFetchTask(
    private val viewModel: UserViewModel,
    private val userId: String,
    private val observer: MutableLiveData<ApiResult>
) {

    suspend operator fun invoke(scope: CoroutineScope) {
         val repository = viewModel.repository
         // The flow is cold: nothing runs until collect below, and each call to invoke builds a
         // new UserFetchFlow.
         flow<ApiResult> {
             UserFetchFlow(repository, userId).invoke(this)
            }.flowOn(Dispatchers.IO)
            .collect(UserResultCollector(observer, 11))

    }

}
