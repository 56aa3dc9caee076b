package app.ui

import androidx.lifecycle.MutableLiveData
import com.obdazo.ims.features.user.UserViewModel
import com.obdazo.ims.model.PrtOrderVo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Runs the order submit flow on the IO dispatcher and collects its results into [owner].
 */
class SubmitPrtOrderCollector(
    private val viewModel: UserViewModel,
    private val order: PrtOrderVo,
    private val owner: MutableLiveData<*>
) {
    suspend operator fun invoke() {
        // Nothing is returned. invoke suspends until the submit flow completes and every result
        // has been collected.
        flow(PrtOrderSubmit(viewModel.repository, order)::invoke)
            .flowOn(Dispatchers.IO)
            .collect(CoroutineCallbackFour(owner, 0))
    }
}
