package app.ui

import android.net.Uri
import androidx.lifecycle.e0_2
import app.coroutine.IoDispatcher
import app.coroutine.TaskScope
import app.flow.BlockFlow
import app.util.FlowUtils
import com.obdazo.ims.features.user.UserViewModel

class UploadImageLambda(private val viewModel: UserViewModel, private val imageUri: Uri, private val lifecycleOwner: e0_2) : suspend (TaskScope) -> Unit {

    override suspend fun invoke(scope: TaskScope) {
        // Only the Uri is handed to UploadUriFlow. The flow runs under IoDispatcher.dispatcher,
        // and FlowStateForwarder collects the results.
        FlowUtils.flowOn(BlockFlow(UploadUriFlow(viewModel.repository, imageUri)), IoDispatcher.dispatcher)
                .collect(FlowStateForwarder(lifecycleOwner, 9))
    }

}
