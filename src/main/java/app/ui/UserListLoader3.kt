/*
 * Runs ResponseMapperCollector's collect over the view model's repository as a BlockFlow on the IO
 * dispatcher, forwarding each result through FlowStateForwarder with the LiveData and 2.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import app.api.ApiResult
import app.coroutines.IoDispatcher
import app.flow.BlockFlow
import app.util.FlowUtils
import com.obdazo.ims.features.user.UserViewModel

class UserListLoader3(val viewModel: UserViewModel,
    val liveData: MutableLiveData<ApiResult>
) {
    suspend fun load() {
        FlowUtils.flowOn(BlockFlow(ResponseMapperCollector(viewModel.repository)::collect), IoDispatcher.dispatcher).collect(
            FlowStateForwarder(liveData, 2))
    }
}
