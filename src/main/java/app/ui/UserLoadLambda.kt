package app.ui

import androidx.lifecycle.MutableLiveData
import app.flow.BlockFlow
import com.obdazo.ims.features.user.UserViewModel
import app.coroutines.IoDispatcher
import app.util.FlowUtils

/**
 * Suspend block that looks up a user by phone and publishes what the lookup emits into result.
 */
class UserLoadLambda(private val model: UserViewModel, private val phone: String, private val result: MutableLiveData<*>) : suspend (Any?) -> Unit {
    override suspend fun invoke(scope: Any?) {
        val repository = model.repository
        // Runs the lookup on the IO dispatcher and forwards what it emits into the live data.
        val flow = FlowUtils.flowOn(BlockFlow(UserLookupBlock(repository, phone, null)), IoDispatcher.IO)
        flow.collect(LiveDataCollector(result, 25))
    }
}
