/*
 * Uploads the image at the given URI through the view model's repository. flowOn moves only the
 * upstream upload to Dispatchers.IO, while LiveDataCollector collects in the caller's context.
 */
package app.ui

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.obdazo.ims.features.user.UserViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

class UploadAvatarLambda(
    val viewModel: UserViewModel,
    val uri: Uri,
    val resultLiveData: MutableLiveData<*>
) {
    suspend fun run() {
        viewModel.repository.uploadUserImage(uri).flowOn(Dispatchers.IO).collect(LiveDataCollector(resultLiveData, 7))
    }
}
