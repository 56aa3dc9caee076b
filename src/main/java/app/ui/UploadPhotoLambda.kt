/*
 * Uploads the content at the given Uri, re-emitting every item of the repository's upload flow on
 * the IO dispatcher and passing each to the given LiveData through a FlowStateForwarder as it
 * arrives.
 */
package app.ui

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import app.coroutines.IoDispatcher
import app.flow.BlockFlow
import app.util.FlowUtils
import com.obdazo.ims.features.user.UserViewModel
import kotlinx.coroutines.flow.emitAll

class UploadPhotoLambda(
    private val vm: UserViewModel,
    private val uri: Uri,
    private val sink: MutableLiveData<*>
) {

    suspend operator fun invoke() {

        FlowUtils.runOnIo(
            BlockFlow{ it.emitAll(vm.repository.uploadUri(uri)) },
            IoDispatcher.dispatcher
        ).collect(FlowStateForwarder(sink, 8))

    }
}
