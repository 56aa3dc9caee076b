/*
 * Fetches the batches for one user and plan through the view model's repository on the IO
 * dispatcher and posts the result to the given LiveData.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import app.api.ApiResult
import com.obdazo.ims.features.user.UserViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

internal class LoadUserBatchesAction(
    private val viewModel: UserViewModel,
    private val userId: String,
    private val planId: String,
    private val result: MutableLiveData<ApiResult>
) {

    suspend fun run() {
        val flow =
            flow { emit(viewModel.repository.fetchUserBatches(userId, planId)) }.flowOn(Dispatchers.IO)
        flow.collect {
            // postValue works from any thread, since collect runs in the caller's context.
            result.postValue(it)
        }
    }

}
