/*
 * Runs FetchReceiptLambda with the repository and userName as a BlockFlow on the IO dispatcher,
 * collecting each result into ExpanseCollector, which receives the LiveData and 22.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import app.api.ApiResult
import app.coroutines.IoDispatcher
import app.flow.BlockFlow
import app.util.FlowUtils
import com.obdazo.ims.features.user.UserViewModel

class UserStringLoader(
    val viewModel: UserViewModel,
    val userName: String,
    val liveData: MutableLiveData<ApiResult>
) {
    suspend fun load() {
        FlowUtils.flowOn(BlockFlow(FetchReceiptLambda(viewModel.repository, userName)), IoDispatcher.dispatcher).collect(
            ExpanseCollector(liveData, 22))
    }
}
