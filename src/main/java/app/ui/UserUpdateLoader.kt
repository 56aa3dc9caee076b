/*
 * Runs UserSearchFlow with the repository and the three texts, in declaration order, as a
 * BlockFlow on the IO dispatcher, collecting into CollectOrderResult bound to the LiveData and 17.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import app.api.ApiResult
import app.coroutines.IoDispatcher
import app.flow.BlockFlow
import app.util.FlowUtils
import com.obdazo.ims.features.user.UserViewModel

class UserUpdateLoader(val viewModel: UserViewModel,
                       val firstText: String,
                       val secondText: String,
                       val thirdText: String,
                       val liveData: MutableLiveData<ApiResult>
) {
    /**
     * Being a suspend function, it returns only after the flow finishes, so the caller waits for
     * the whole sequence.
     */
    suspend fun load() {
        FlowUtils.flowOn(BlockFlow(UserSearchFlow(viewModel.repository, firstText, secondText, thirdText)), IoDispatcher.dispatcher).collect(
            CollectOrderResult(liveData, 17))
    }
}
