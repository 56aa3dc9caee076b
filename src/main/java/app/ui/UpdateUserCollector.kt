package app.ui

import androidx.lifecycle.MutableLiveData
import com.obdazo.ims.features.user.UserViewModel
import com.obdazo.ims.model.UserVo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Runs the user update flow on the IO dispatcher and collects its results into [owner].
 */
class UpdateUserCollector(
    private val viewModel: UserViewModel,
    private val user: UserVo,
    private val owner: MutableLiveData<*>
) {
    suspend operator fun invoke() {
        // flowOn moves only the upstream save to IO. Collection into the owner stays on the
        // caller's dispatcher.
        flow(UserSaveCoroutine2(viewModel.repository, user))
            .flowOn(Dispatchers.IO)
            .collect(ExpanseCollector(owner, 20))
    }
}
