/*
 * Runs UserSearchFlow for userId and value on the IO dispatcher and hands every resulting
 * ApiResult to a ResultCollector that updates observer.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import app.api.ApiResult
import com.obdazo.ims.features.user.UserViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class UserSearchTask(
    private val viewModel: UserViewModel,
    private val userId: String,
    private val value: String,
    private val observer: MutableLiveData<ApiResult>
) {

    suspend operator fun invoke(scope: CoroutineScope) {
         val repository = viewModel.repository
         flow<ApiResult> {
            UserSearchFlow(repository, userId, value).invoke(this)
        }.flowOn(Dispatchers.IO)
            .collect(ResultCollector(observer, 26))
    }

}
