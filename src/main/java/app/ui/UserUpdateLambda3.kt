/*
 * Collects the flow from clearAllData for one user id and hands each emitted value to a
 * LiveDataForwarderB wrapping the given LiveData.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import com.obdazo.ims.features.user.UserViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

class UserUpdateLambda3(
    private val viewModel: UserViewModel,
    private val userId: String,
    private val observer: MutableLiveData<*>,
) {























    suspend operator fun CoroutineScope.invoke() {























            // Only the upstream work moves to the IO dispatcher; the forwarder receives values in
            // the caller's context, and the call returns only when the flow completes.
            viewModel.repository.clearAllData(userId)























                .flowOn(Dispatchers.IO)























                .collect(LiveDataForwarderB(observer, 7))























    }

}
