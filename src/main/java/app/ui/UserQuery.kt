/*
 * Runs TwoArgRequestLambda with the keyword and gymId as a BlockFlow, passes
 * IoDispatcher.dispatcher to FlowUtils.flowOn, and collects its values into the LiveData through
 * ResponseForwarder.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import app.coroutines.IoDispatcher
import app.flow.BlockFlow
import app.util.FlowUtils
import com.obdazo.ims.features.user.UserViewModel

class UserQuery(
    private val viewModel: UserViewModel,
    private val keyword: String,
    private val gymId: String,
    private val observer: MutableLiveData<*>
) {
    suspend operator fun invoke() {
        val repository = viewModel.repository
        // The keyword is passed before gymId, in the constructor's parameter order.
        val body = TwoArgRequestLambda(repository, keyword, gymId)
        FlowUtils.flowOn(BlockFlow(body), IoDispatcher.dispatcher)
            .collect(
                ResponseForwarder(observer, 24)
            )
    }
}
