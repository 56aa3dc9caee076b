/*
 * Suspend task that builds a BlockFlow around IndexedFetchLambda with the page size, repository,
 * planId and userId. The flow runs on the IO dispatcher, and each value is collected into the
 * MutableLiveData passed as lifecycleOwner through LiveDataForwarder with id 24.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import app.coroutines.IoDispatcher
import app.coroutines.TaskScope
import app.flow.BlockFlow
import app.util.FlowUtils
import com.obdazo.ims.features.user.UserViewModel

class LoadPlanLambda(private val pageSize: Int, private val lifecycleOwner: MutableLiveData<*>,
                     private val viewModel: UserViewModel, private val planId: String, private val userId: String) : suspend (TaskScope) -> Unit {

    override suspend fun invoke(scope: TaskScope) {
      FlowUtils.flowOn(BlockFlow(IndexedFetchLambda(pageSize, viewModel.repository, planId, userId)), IoDispatcher.dispatcher)
                .collect(LiveDataForwarder(lifecycleOwner, 24))
    }

}
