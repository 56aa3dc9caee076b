/*
 * Wraps FetchRequestLambda's invoke over the view model's repository in a BlockFlow, applies
 * FlowUtils.flowOn with IoDispatcher.instance, and collects into liveData through
 * LiveDataForwarder with 27.
 */
package app.ui

import app.flow.BlockFlow
import app.util.FlowUtils
import app.coroutines.IoDispatcher
import androidx.lifecycle.MutableLiveData
import com.obdazo.ims.features.user.UserViewModel

class UserSyncLambda(
    private val viewModel: UserViewModel,
    private val liveData: MutableLiveData<*>
) {
    suspend operator fun invoke() {
        FlowUtils.flowOn(BlockFlow(FetchRequestLambda(viewModel.repository)::invoke), IoDispatcher.instance).collect(LiveDataForwarder(liveData, 27))
    }
}
