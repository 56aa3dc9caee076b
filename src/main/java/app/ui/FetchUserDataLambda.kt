/*
 * Loads user data for an id by re-emitting every item of the repository's flow on the IO
 * dispatcher, handing each to the given LiveData through a LiveDataForwarder as it arrives.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import app.coroutines.IoDispatcher
import app.flow.BlockFlow
import app.util.FlowUtils
import com.obdazo.ims.features.user.UserViewModel
import kotlinx.coroutines.flow.emitAll

class FetchUserDataLambda(
    private val vm: UserViewModel,
    private val id: String,
    private val sink: MutableLiveData<*>
) {

    suspend operator fun invoke() {

        FlowUtils.runOnIo(
            BlockFlow{ it.emitAll(vm.repository.getUserData(id)) },
            IoDispatcher.dispatcher
        ).collect(LiveDataForwarder(sink, 23))

    }
}
