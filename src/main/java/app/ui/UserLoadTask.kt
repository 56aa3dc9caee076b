/*
 * Loads data for userId through UserLoadFlow on the IO dispatcher and passes every result to a
 * ResultCollector that fills observer.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import app.api.ApiResult
import com.obdazo.ims.features.user.UserViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class UserLoadTask(
    private val viewModel: UserViewModel,
    private val userId: String,
    private val observer: MutableLiveData<ApiResult>
) {

    suspend operator fun invoke(scope: CoroutineScope) {
         val repository = viewModel.repository
         flow<ApiResult> {
            UserLoadFlow(repository, userId).invoke(this)
        }.flowOn(Dispatchers.IO)
            .collect(ResultCollector(observer, 0))
    }

}
