package app.ui

import android.net.Uri
import androidx.lifecycle.MutableLiveData as e0_2
import com.obdazo.ims.features.user.UserViewModel

class SaveImageCoroutine(
    private val viewModel: UserViewModel,
    private val fileUri: Uri,
    private val lifecycleOwner: e0_2<*>
) {
    suspend fun run() {
        // Uploads the image at fileUri; ImageSaveObserver handles the outcome.
        viewModel.repository.uploadImage(fileUri).collect(ImageSaveObserver(lifecycleOwner, 3))
    }
}
