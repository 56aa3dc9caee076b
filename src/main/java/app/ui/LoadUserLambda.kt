/*
 * Looks up a user by mobile number through FetchUserCoroutine on the IO dispatcher, passing the
 * isCurrent flag through unchanged. Results go to status through ExpanseCollector with the
 * constant 8.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import app.coroutines.IoDispatcher
import app.flow.BlockFlow
import app.util.FlowUtils
import com.obdazo.ims.features.user.UserViewModel

class LoadUserLambda(val viewModel: UserViewModel, val mobileNumber: String, val isCurrent: Boolean, val status: MutableLiveData<*>) : Job2 {
    suspend operator fun invoke() {
        val repository = viewModel.repository
        val mobileNumber = this.mobileNumber
        val isCurrent = this.isCurrent
        // Only the fetch runs on IO; ExpanseCollector runs in the context that called invoke.
        val dispatcher = FlowUtils.flowOn(BlockFlow(FetchUserCoroutine(repository, mobileNumber, isCurrent)), IoDispatcher.io)
        dispatcher.collect(ExpanseCollector(status, 8))
    }
}
