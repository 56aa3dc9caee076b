/*
 * Builds a flow around a PostStringRequestLambda for the repository and query, wraps it with
 * FlowUtils.flowOn and IoDispatcher, and collects it into a FlowEventForwarder holding the
 * observer and 26.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import app.coroutines.IoDispatcher
import app.flow.BlockFlow
import app.util.FlowUtils
import com.obdazo.ims.features.user.UserViewModel

class LoadUserLambda5(private val model: UserViewModel, private val query: String?, private val observer: MutableLiveData<*>) :
    suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        val repository = model.repository
        // A null query becomes an empty string here, so PostStringRequestLambda is never handed
        // null.
        val postStringRequestLambda = PostStringRequestLambda(repository, query.orEmpty())
        val flow = BlockFlow(postStringRequestLambda)
        val ioFlow = FlowUtils.flowOn(flow, IoDispatcher)
        val collectBlock = FlowEventForwarder(observer, 26)
        ioFlow.collect(collectBlock)
    }

}
