/*
 * Uploads the image at imageUri through the repository on the IO dispatcher and writes the single
 * outcome into uploadState. Unlike the other calls, no LoadingState is emitted first, so observers
 * see only the result or the ErrorResult fallback.
 */
package app.ui

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.obdazo.ims.features.user.UserViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import app.api.ApiResult
import app.api.ErrorResult
import app.api.LoadingState

suspend fun UserViewModel.uploadImage(imageUri: Uri, uploadState: MutableLiveData<ApiResult>) {
    flow {
        emit(

            safeCall(emptyValue = ErrorResult(Exception(""))) {
                repository.upload(imageUri)
            }
        )
    }.flowOn(Dispatchers.IO).collect {
        uploadState.value = it
    }
}
