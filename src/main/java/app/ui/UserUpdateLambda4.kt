/*
 * Sends id, name and email through SendRequestLambda on the view model's repository, with upstream
 * work placed on IoDispatcher.dispatcher by FlowUtils.flowOn. Results are forwarded to the
 * LiveData via LiveDataForwarder.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import app.coroutines.IoDispatcher
import app.flow.BlockFlow
import app.util.FlowUtils
import com.obdazo.ims.features.user.UserViewModel

class UserUpdateLambda4(
    private val model: UserViewModel,
    private val id: String,
    private val name: String,
    private val email: String,
    private val liveData: MutableLiveData<*>
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val lambda = FlowUtils.flowOn(
            BlockFlow(SendRequestLambda(model.repository, id, name, email)),
            IoDispatcher.dispatcher
        )
        // Collection suspends invoke until the flow completes, so invoke returns only after the
        // last forwarded value.
        lambda.collect(LiveDataForwarder(liveData, 20))
    }
}
