/*
 * Collects the repository's current-user flow and hands each emitted value to a LiveDataForwarder
 * wrapping the given LiveData.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import com.obdazo.ims.features.user.UserViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

class UserRefreshLambda2(
    private val viewModel: UserViewModel,
    private val observer: MutableLiveData<*>,
) {























    suspend operator fun CoroutineScope.invoke() {























            // The upstream runs on the IO dispatcher because of flowOn, and collect suspends until
            // the flow completes.
            viewModel.repository.getCurrentUser()























                .flowOn(Dispatchers.IO)























                .collect(LiveDataForwarder(observer, 12))























    }

}
