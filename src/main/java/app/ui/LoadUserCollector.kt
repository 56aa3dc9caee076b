package app.ui

import androidx.lifecycle.MutableLiveData
import com.obdazo.ims.features.user.UserViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Runs the request flow on the IO dispatcher and collects its results into [owner].
 */
class LoadUserCollector(
    private val viewModel: UserViewModel,
    private val owner: MutableLiveData<*>
) {
    suspend operator fun invoke() {
        // The request runs on IO while results are collected in the calling coroutine's context.
        flow(DefaultRequestLambda(viewModel.repository))
            .flowOn(Dispatchers.IO)
            .collect(CollectOrderResult(owner, 15))
    }
}
