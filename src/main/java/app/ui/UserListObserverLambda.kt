/*
 * Connects a fetch-all request from the view model's repository to a live data holder.
 * FetchAllJob's collect becomes a BlockFlow, goes through FlowUtils.flowOn with the IO dispatcher,
 * and is then collected by a LiveDataForwarder.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import app.flow.BlockFlow
import com.obdazo.ims.features.user.UserViewModel
import app.util.FlowUtils
import app.coroutines.IoDispatcher
import kotlinx.coroutines.CoroutineScope

class UserListObserverLambda(
    val viewModel: UserViewModel,
    val liveData: MutableLiveData<*>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val repo = viewModel.repository
        val queryFlow = FetchAllJob(repo)
        val blockFlow = BlockFlow(queryFlow::collect)
        // The dispatcher is applied to the block flow, upstream of the forwarder, so the forwarder
        // is not part of the work it moves.
        val mappedFlow = FlowUtils.flowOn(blockFlow, IoDispatcher.dispatcher)
        // collect the results into the live data
        mappedFlow.collect(LiveDataForwarder(liveData, 28))
    }
}
