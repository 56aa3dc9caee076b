package app.ui

import androidx.lifecycle.MutableLiveData
import com.obdazo.ims.features.user.UserViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Runs the request flow for the two given values on the IO dispatcher and collects its results into [owner].
 */
class ChangePasswordCollector(
    private val viewModel: UserViewModel,
    private val value: String,
    private val extra: String,
    private val owner: MutableLiveData<Any?>
) {
    suspend operator fun invoke() {
        // Both strings reach the request unchanged. Only that upstream runs on IO, and collection
        // stays in the caller's context.
        flow(FetchByRangeSuspendLambda(viewModel.repository, value, extra))
            .flowOn(Dispatchers.IO)
            .collect(ActivityObserver(owner, 10))
    }
}
