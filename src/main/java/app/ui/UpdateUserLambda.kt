/*
 * Updates a user's name and mobile by id through UpdateUserCoroutine on the IO dispatcher,
 * collecting the emitted states into status through FlowStateForwarder with the constant 14. The
 * constructor takes userId first and viewModel third, unlike the other loaders.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import app.coroutines.IoDispatcher
import app.flow.BlockFlow
import app.util.FlowUtils
import com.obdazo.ims.features.user.UserViewModel

class UpdateUserLambda(val userId: Int, val status: MutableLiveData<*>, val viewModel: UserViewModel, val name: String, val mobile: String) : Job2 {
    suspend operator fun invoke() {
        val repository = viewModel.repository
        val userId = this.userId
        val name = this.name
        val mobile = this.mobile
        val dispatcher = FlowUtils.flowOn(BlockFlow(UpdateUserCoroutine(userId, repository, name, mobile)), IoDispatcher.io)
        dispatcher.collect(FlowStateForwarder(status, 14))
    }
}
