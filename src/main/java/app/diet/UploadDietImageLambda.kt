/*
 * Coroutine body that uploads a diet image, passing the optional image Uri and the file path to
 * the repository, runs the upload flow on Dispatchers.IO, and collects each emission into a
 * DietResultHandler that writes to the given LiveData with code 11.
 */
package app.diet

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import app.adapters.DietResultHandler
import app.api.ApiResult
import com.obdazo.ims.features.diet.DietViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

internal class UploadDietImageLambda(private val viewModel: DietViewModel, private val filePath: String, private val imageUri: Uri?, private val liveData: MutableLiveData<ApiResult>) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.repository.uploadDietImage(imageUri, filePath).flowOn(Dispatchers.IO).collect(DietResultHandler(liveData, 11))
    }
}
