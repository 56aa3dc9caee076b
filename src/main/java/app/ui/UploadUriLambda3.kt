/*
 * Builds a flow whose block runs FetchUriLambda on the collector with the repository and uri,
 * wraps it with FlowUtils.flowOn and IoDispatcher, and collects it into a FlowStateForwarder
 * holding the observer and 6.
 */
package app.ui

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import app.coroutines.IoDispatcher
import app.flow.BlockFlow
import app.util.FlowUtils
import com.obdazo.ims.features.user.UserViewModel
import kotlinx.coroutines.flow.FlowCollector
import app.api.ApiResult

class UploadUriLambda3(private val model: UserViewModel, private val uri: Uri, private val observer: MutableLiveData<*>) :
    suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        val repository = model.repository
        // The explicit function type lets BlockFlow take the lambda; FetchUriLambda is called as
        // an extension on the collector that BlockFlow supplies.
        val fetchUriLambda: suspend (FlowCollector<ApiResult>) -> Unit = { it.FetchUriLambda(repository, uri) }
        val flow = BlockFlow(fetchUriLambda)
        val ioFlow = FlowUtils.flowOn(flow, IoDispatcher)
        val collectBlock = FlowStateForwarder(observer, 6)
        ioFlow.collect(collectBlock)
    }
}
