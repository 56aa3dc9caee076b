/*
 * Uploads the image at the given uri through the view model's repository, running the upload block
 * as a flow on the IO dispatcher. The flow is collected with a LiveDataPoster tied to the result
 * live data.
 */
package app.ui

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import app.flow.BlockFlow
import com.obdazo.ims.features.user.UserViewModel
import app.coroutines.IoDispatcher
import app.util.FlowUtils

class PhotoUploadLambda(private val model: UserViewModel, private val uri: Uri, private val result: MutableLiveData<*>) : suspend (Any?) -> Unit {
    override suspend fun invoke(scope: Any?) {
        val repository = model.repository
        val flow = FlowUtils.flowOn(BlockFlow(PhotoUploadBlock(repository, uri, null)), IoDispatcher.IO)
        flow.collect(LiveDataPoster(result, 10))
    }
}
