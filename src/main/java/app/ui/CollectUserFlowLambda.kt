/*
 * Feeds the results of one user request into a MutableLiveData of ApiResult: invoke wraps a
 * StringRequestCoroutine, built from the view model's repository and the user id, in a BlockFlow,
 * shifts it onto the IO dispatcher, and collects it with a FlowEventForwarder bound to the live
 * data.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import app.api.ApiResult
import app.coroutines.IoDispatcher
import kotlinx.coroutines.CoroutineScope
import app.flow.BlockFlow
import app.util.FlowUtils
import com.obdazo.ims.features.user.UserViewModel

class CollectUserFlowLambda(
    private val viewModel: UserViewModel,
    private val userId: String,
    private val liveData: MutableLiveData<ApiResult>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The repository is read on each invoke, so a repeated run uses whatever repository the
        // view model holds at that moment.
        val repository = viewModel.repository
        // Runs the request flow on the IO dispatcher and forwards every state to the live data
        FlowUtils.flowOn(
            flow = BlockFlow(
                StringRequestCoroutine(
                    repository = repository,
                    id = userId,
                )
            ),
            dispatcher = IoDispatcher.dispatcher,
        ).collect(FlowEventForwarder(liveData, 24))
    }
}
