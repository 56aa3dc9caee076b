/*
 * Fetches the batches for one id through the view model's repository on the IO dispatcher and
 * posts the single result to the given LiveData.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import app.api.ApiResult
import com.obdazo.ims.features.user.UserViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

internal class LoadBatchesAction(
    private val viewModel: UserViewModel,
    private val batchId: String,
    private val result: MutableLiveData<ApiResult>
) {

    suspend fun run() {
        val flow =
            flow { emit(viewModel.repository.fetchBatches(batchId)) }.flowOn(Dispatchers.IO)
        flow.collect {
            result.postValue(it)
        }
    }


}
