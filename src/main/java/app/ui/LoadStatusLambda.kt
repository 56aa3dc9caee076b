/*
 * Fetches a status from the view model's repository on the IO dispatcher and collects the results
 * into status through LiveDataForwarder with the constant 29. invoke suspends until the flow
 * completes.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import app.coroutines.IoDispatcher
import app.flow.BlockFlow
import app.util.FlowUtils
import com.obdazo.ims.features.user.UserViewModel

class LoadStatusLambda(val viewModel: UserViewModel, val status: MutableLiveData<*>) : Job2 {
    suspend operator fun invoke() {
        val repository = viewModel.repository
        val status = this.status
        val dispatcher = FlowUtils.flowOn(BlockFlow(FetchStatusCoroutine(repository)), IoDispatcher.io)
        dispatcher.collect(LiveDataForwarder(status, 29))
    }
}
