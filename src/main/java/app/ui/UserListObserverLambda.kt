package app.ui

import androidx.lifecycle.MutableLiveData as e0_2
import app.flow.BlockFlow as e_2
import com.obdazo.ims.features.user.UserViewModel
import app.util.FlowUtils as a_2
import app.coroutines.IoDispatcher as i0_2
import kotlinx.coroutines.CoroutineScope as x_2

class UserListObserverLambda(
    val viewModel: UserViewModel,
    val liveData: e0_2<*>
) : suspend (x_2) -> Unit {

    override suspend fun invoke(scope: x_2) {
        val repo = viewModel.repository
        // No query is taken here; the request goes through the view model's repository each time
        // this block runs.
        val queryFlow = FetchAllJob(repo)
        val blockFlow = e_2(queryFlow::collect)
        val mappedFlow = a_2.f(blockFlow, i0_2.b)
        // collect the results into the live data
        mappedFlow.collect(LiveDataForwarder(liveData, 28))
    }
}
