/*
 * Binds FetchByIdLambda's invoke to the repository and itemId, runs it as a BlockFlow on the IO
 * dispatcher, and lets LiveDataForwarderB, given the LiveData and 12, take each result.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import app.api.ApiResult
import app.coroutines.IoDispatcher
import app.flow.BlockFlow
import app.util.FlowUtils
import com.obdazo.ims.features.user.UserViewModel

class UserIdLoader(
    val viewModel: UserViewModel,
    val itemId: Int,
    val liveData: MutableLiveData<ApiResult>
) {
    suspend fun load() {
        FlowUtils.flowOn(
            BlockFlow(
                FetchByIdLambda(viewModel.repository, itemId)::invoke
            ),
            IoDispatcher.dispatcher
        ).collect(
            LiveDataForwarderB(liveData, 12)
        )
    }
}
