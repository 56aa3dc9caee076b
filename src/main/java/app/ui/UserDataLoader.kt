/*
 * Collects the repository's user-data flow for one user id and forwards each value to a
 * FlowEventForwarder wrapping the given LiveData.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import com.obdazo.ims.features.user.UserViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

class UserDataLoader(
    private val viewModel: UserViewModel,
    private val userId: String,
    private val observer: MutableLiveData<*>,
) {























    suspend operator fun CoroutineScope.invoke() {























            // flowOn moves only the upstream work onto the IO dispatcher; collection stays in the
            // caller's context.
            viewModel.repository.getUserData(userId)























                .flowOn(Dispatchers.IO)























                .collect(FlowEventForwarder(observer, 17))























    }

}
