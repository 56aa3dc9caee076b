/*
 * Builds a flow from RequestCollectorState over the view model's repository and runs it through
 * FlowUtils.flowOn with IoDispatcher.dispatcher. The flow is collected into the LiveData via
 * LiveDataForwarderB.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import app.coroutines.IoDispatcher
import app.flow.BlockFlow
import app.util.FlowUtils
import com.obdazo.ims.features.user.UserViewModel

class UserRefreshLambda3(
    private val model: UserViewModel,
    private val liveData: MutableLiveData<*>
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val lambda = FlowUtils.flowOn(
            BlockFlow(RequestCollectorState(model.repository)),
            IoDispatcher.dispatcher
        )
        // invoke returns only once this collection ends.
        lambda.collect(LiveDataForwarderB(liveData, 15))
    }
}
