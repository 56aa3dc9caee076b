package app.ui

import android.net.Uri
import androidx.lifecycle.MutableLiveData as e0_2
import com.obdazo.ims.features.user.UserViewModel

class UploadDocumentCoroutine(
    private val viewModel: UserViewModel,
    private val index: Int,
    private val fileUri: Uri,
    private val lifecycleOwner: e0_2<*>
) {
    suspend fun run() {
        // Uploads the file at fileUri with this index; UploadDocumentObserver handles the result.
        viewModel.repository.uploadDocument(fileUri, index)
            .collect(UploadDocumentObserver(lifecycleOwner, 8))
    }
}
