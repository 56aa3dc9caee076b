/*
 * Runs the repository's updateUser flow and passes each value it emits on to the live data, in
 * order.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import com.obdazo.ims.features.user.UserViewModel
import com.obdazo.ims.model.UserVo
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Saves the customer's edited profile [user]; [result] gets LoadingState, then the result. */
class ClientUpdateLambda(
    private val viewModel: UserViewModel,
    private val user: UserVo,
    private val result: MutableLiveData<Any?>,
    continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Setting value directly needs the main thread, and invoke returns only once the flow
        // completes.
        viewModel.repository.updateUser(user).collect { result.value = it }
    }
}
