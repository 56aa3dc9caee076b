/*
 * Builds a UserVoRequest from the view model's repository and the given user, and runs it as a
 * flow on the IO dispatcher. It is collected with a CollectTransferResult built on the observer.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import app.api.ApiResult
import com.obdazo.ims.features.user.UserViewModel
import com.obdazo.ims.model.UserVo
import app.flow.BlockFlow
import app.coroutines.IoDispatcher
import kotlinx.coroutines.flow.flowOn

class UserSaveLoader(
    private val viewModel: UserViewModel,
    private val user: UserVo,
    private val observer: MutableLiveData<ApiResult>
) {
    suspend fun load() {
        val request = UserVoRequest(viewModel.repository, user)
        BlockFlow(request)
            .flowOn(IoDispatcher.dispatcher)
            .collect(CollectTransferResult(observer, 26))
    }
}
