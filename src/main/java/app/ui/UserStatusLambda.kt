/*
 * Runs a MemberStatusBlock on the view model's repository as a flow on the IO dispatcher. The flow
 * is collected with a LiveDataRelay tied to the result live data, and the invoke argument is
 * unused.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import app.flow.BlockFlow
import com.obdazo.ims.features.user.UserViewModel
import app.coroutines.IoDispatcher
import app.util.FlowUtils

class UserStatusLambda(private val model: UserViewModel, private val result: MutableLiveData<*>) : suspend (Any?) -> Unit {
    override suspend fun invoke(scope: Any?) {
        val repository = model.repository
        val flow = FlowUtils.flowOn(BlockFlow(MemberStatusBlock(repository, null)), IoDispatcher.IO)
        flow.collect(LiveDataRelay(result, 20))
    }
}
