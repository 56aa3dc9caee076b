/*
 * Suspend task that submits one RestObject by running RestObjectSuspend on the IO dispatcher. The
 * block receives the flow's collector as it, and each emitted value goes to the given
 * MutableLiveData through FlowValueForwarder with id 14.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import app.coroutines.IoDispatcher
import kotlinx.coroutines.CoroutineScope
import app.flow.BlockFlow
import app.util.FlowUtils
import com.obdazo.ims.features.user.UserViewModel
import com.obdazo.ims.model.RestObject

class SubmitRecordLambda(private val viewModel: UserViewModel, private val record: RestObject, private val lifecycleOwner: MutableLiveData<*>) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        FlowUtils.flowOn(BlockFlow { RestObjectSuspend(it, viewModel.repository, record) }, IoDispatcher.dispatcher)
                .collect(FlowValueForwarder(lifecycleOwner, 14))
    }

}
