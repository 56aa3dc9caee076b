/*
 * Suspend task that uploads an image Uri by collecting UploadUriFlow inside a BlockFlow on the IO
 * dispatcher. Each emitted state is forwarded to the given MutableLiveData through
 * FlowStateForwarder with id 9.
 */
package app.ui

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import app.coroutines.IoDispatcher
import kotlinx.coroutines.CoroutineScope
import app.flow.BlockFlow
import app.util.FlowUtils
import com.obdazo.ims.features.user.UserViewModel

class UploadImageLambda(private val viewModel: UserViewModel, private val imageUri: Uri, private val lifecycleOwner: MutableLiveData<*>) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        FlowUtils.flowOn(BlockFlow(UploadUriFlow(viewModel.repository, imageUri)::collect), IoDispatcher.dispatcher)
                .collect(FlowStateForwarder(lifecycleOwner, 9))
    }

}
