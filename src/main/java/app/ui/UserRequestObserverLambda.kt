package app.ui

import androidx.lifecycle.MutableLiveData as e0_2
import app.flow.BlockFlow as e_2
import com.obdazo.ims.features.user.UserViewModel
import com.obdazo.ims.model.RequestVo
import app.util.FlowUtils as a_2
import app.coroutines.IoDispatcher as i0_2
import kotlinx.coroutines.CoroutineScope as x_2

class UserRequestObserverLambda(
    val viewModel: UserViewModel,
    val request: RequestVo,
    val liveData: e0_2<*>
) : suspend (x_2) -> Unit {

    override suspend fun invoke(scope: x_2) {
        val repo = viewModel.repository
        // The request given at construction is submitted each time this block runs, using the view
        // model's current repository.
        val queryFlow = SubmitRequestLambda(repo, request)
        val blockFlow = e_2(queryFlow::invoke)
        val mappedFlow = a_2.f(blockFlow, i0_2.b)
        // collect the results into the live data
        mappedFlow.collect(LiveDataForwarderB(liveData, 23))
    }
}
