/*
 * Collects a flow built from SearchLambda, wrapped by BlockFlow and moved onto
 * IoDispatcher.dispatcher by FlowUtils.flowOn. Each emission is forwarded to the LiveData through
 * FlowEventForwarder.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import app.coroutines.IoDispatcher
import app.flow.BlockFlow
import app.util.FlowUtils
import com.obdazo.ims.features.user.UserViewModel

class UserLoadLambda5(
    private val model: UserViewModel,
    private val token: String,
    private val liveData: MutableLiveData<*>
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val lambda = FlowUtils.flowOn(
            BlockFlow(SearchLambda(model.repository, token)),
            IoDispatcher.dispatcher
        )
        // collect suspends invoke until the upstream flow completes.
        lambda.collect(FlowEventForwarder(liveData, 25))
    }
}
