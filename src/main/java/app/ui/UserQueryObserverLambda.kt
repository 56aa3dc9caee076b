/*
 * Connects a query-string request to a live data holder. A StringRequestFlow built from the view
 * model's repository and the query becomes a BlockFlow and goes through FlowUtils.flowOn with the
 * IO dispatcher. A LiveDataForwarder then collects it.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import app.flow.BlockFlow
import com.obdazo.ims.features.user.UserViewModel
import app.util.FlowUtils
import app.coroutines.IoDispatcher
import kotlinx.coroutines.CoroutineScope

class UserQueryObserverLambda(
    val viewModel: UserViewModel,
    val query: String,
    val liveData: MutableLiveData<*>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val repo = viewModel.repository
        // The query is passed unchanged, and a new request is built on each invocation.
        val queryFlow = StringRequestFlow(repo, query)
        val blockFlow = BlockFlow(queryFlow::invoke)
        val mappedFlow = FlowUtils.flowOn(blockFlow, IoDispatcher.dispatcher)
        // collect the results into the live data
        mappedFlow.collect(LiveDataForwarder(liveData, 2))
    }
}
