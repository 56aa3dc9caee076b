/*
 * Looks up a user through the repository with the two query strings and forwards each emitted
 * ApiResult to the LiveData; upstream runs on IO, but setValue needs a main-thread caller.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import app.api.ApiResult
import com.obdazo.ims.features.user.UserViewModel
import com.obdazo.ims.model.UserVo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn

class UserQueryLoader(private val viewModel: UserViewModel, private val firstArg: String, private val secondArg: String, private val liveData: MutableLiveData<ApiResult>) {
    suspend fun load() {
        viewModel.repository.let { it.getUserByQuery(firstArg, secondArg) }
            .flowOn(Dispatchers.IO)
            .collect { data -> liveData.setValue(data) }
    }
}
