/*
 * Uploads a document for the given index through the view model's repository and hands each
 * emitted value to UploadDocumentObserver with code 8, suspending until the flow ends.
 */
package app.ui

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.obdazo.ims.features.user.UserViewModel

class UploadDocumentCoroutine(
    private val viewModel: UserViewModel,
    private val index: Int,
    private val fileUri: Uri,
    private val lifecycleOwner: MutableLiveData<*>
) {
    suspend fun run() {
        viewModel.repository.uploadDocument(fileUri, index)
            .collect(UploadDocumentObserver(lifecycleOwner, 8))
    }
}
