/*
 * Runs FetchPlanCoroutine for the given type on the IO dispatcher and collects each emission into
 * status through LiveDataForwarderB with the constant 24.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import app.coroutines.IoDispatcher
import app.flow.BlockFlow
import app.util.FlowUtils
import com.obdazo.ims.features.user.UserViewModel

class LoadPlanLambda2(val viewModel: UserViewModel, val type: Int, val status: MutableLiveData<*>) : Job2 {
    suspend operator fun invoke() {
        val repository = viewModel.repository
        val type = this.type
        val status = this.status
        // flowOn moves only the fetch upstream onto IO; collection and the status update stay in
        // the caller's context.
        val dispatcher = FlowUtils.flowOn(BlockFlow(FetchPlanCoroutine(repository, type)), IoDispatcher.io)
        dispatcher.collect(LiveDataForwarderB(status, 24))
    }
}
