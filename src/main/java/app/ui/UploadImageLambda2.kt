/*
 * Suspend task that uploads the image at the given Uri through UploadImageCall on the view model's
 * repository, run on IoDispatcher.default. Its emissions are collected by CollectTransferResult
 * under code 27, the same collector SaveUserLambda uses with code 1.
 */
package app.ui

import android.net.Uri
import app.coroutines.IoDispatcher
import app.coroutines.TaskScope
import app.flow.BlockFlow
import app.util.FlowUtils
import androidx.lifecycle.MutableLiveData
import com.obdazo.ims.features.user.UserViewModel

class UploadImageLambda2(
    private val model: UserViewModel,
    private val uri: Uri,
    private val liveData: MutableLiveData<Any?>,
) : suspend (TaskScope) -> Unit {
    override suspend fun invoke(scope: TaskScope) {
        FlowUtils.flowOn(
            BlockFlow(
                { it.UploadImageCall(model.repository, uri) }
            ), IoDispatcher.default
        ).collect(CollectTransferResult(liveData, 27))
    }
}
