package app.ui

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.obdazo.ims.features.user.ExpanseViewModel

class ExpenseUploadLambda (private val model: ExpanseViewModel, private val uri: Uri, private val owner: MutableLiveData<*>) {
    // Uploads the document and forwards each emitted result to the live data
    suspend fun run() {
        // collect suspends until the upload flow ends, so run returns after the last result; 7 is
        // the forwarder's action.
        model.repository.uploadDocument(uri).collect(FlowEventForwarder(owner, 7))
    }
}
