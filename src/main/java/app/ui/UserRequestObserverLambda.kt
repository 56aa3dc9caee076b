/*
 * Connects a request submission to a live data holder. A SubmitRequestLambda built from the view
 * model's repository and the request becomes a BlockFlow and goes through FlowUtils.flowOn with
 * the IO dispatcher. LiveDataForwarderB then collects it.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import app.flow.BlockFlow
import com.obdazo.ims.features.user.UserViewModel
import com.obdazo.ims.model.RequestVo
import app.util.FlowUtils
import app.coroutines.IoDispatcher
import kotlinx.coroutines.CoroutineScope

class UserRequestObserverLambda(
    val viewModel: UserViewModel,
    val request: RequestVo,
    val liveData: MutableLiveData<*>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val repo = viewModel.repository
        val queryFlow = SubmitRequestLambda(repo, request)
        val blockFlow = BlockFlow(queryFlow::invoke)
        // Unlike the other observer blocks, this one uses LiveDataForwarderB for the results.
        val mappedFlow = FlowUtils.flowOn(blockFlow, IoDispatcher.dispatcher)
        // collect the results into the live data
        mappedFlow.collect(LiveDataForwarderB(liveData, 23))
    }
}
