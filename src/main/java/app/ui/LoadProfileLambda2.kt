package app.ui

import androidx.lifecycle.MutableLiveData
import app.coroutines.IoDispatcher
import app.flow.BlockFlow
import app.util.FlowUtils
import com.obdazo.ims.features.user.UserViewModel

/**
 * Loads the profile on the IO dispatcher and forwards the results to the status holder.
 */
class LoadProfileLambda2(val viewModel: UserViewModel, val status: MutableLiveData<*>) : Job2 {
    suspend operator fun invoke() {
        val repository = viewModel.repository
        val status = this.status
        // The repository is read from the view model on every invoke; results reach status through
        // LiveDataForwarder.
        val dispatcher = FlowUtils.flowOn(BlockFlow(FetchProfileCoroutine(repository)), IoDispatcher.io)
        dispatcher.collect(LiveDataForwarder(status, 3))
    }
}
