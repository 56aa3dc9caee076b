/*
 * Suspend task that runs PostNoArgRequestLambda on the repository inside a BlockFlow on the IO
 * dispatcher. Its values are forwarded into the given MutableLiveData through LiveDataForwarderB
 * with id 19.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import app.coroutines.IoDispatcher
import app.coroutines.TaskScope
import app.flow.BlockFlow
import app.util.FlowUtils
import com.obdazo.ims.features.user.UserViewModel

class LoadProfileLambda(private val viewModel: UserViewModel, private val lifecycleOwner: MutableLiveData<*>) : suspend (TaskScope) -> Unit {

    override suspend fun invoke(scope: TaskScope) {
        FlowUtils.flowOn(BlockFlow(PostNoArgRequestLambda(viewModel.repository)), IoDispatcher.dispatcher)
                .collect(LiveDataForwarderB(lifecycleOwner, 19))
    }

}
