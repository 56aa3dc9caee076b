/*
 * Uploads an image through the view model's repository and hands each emitted value to
 * ImageSaveObserver with code 3, suspending until the upload flow completes.
 */
package app.ui

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.obdazo.ims.features.user.UserViewModel

class SaveImageCoroutine(
    private val viewModel: UserViewModel,
    private val fileUri: Uri,
    private val lifecycleOwner: MutableLiveData<*>
) {
    suspend fun run() {
        viewModel.repository.uploadImage(fileUri).collect(ImageSaveObserver(lifecycleOwner, 3))
    }
}
