/*
 * Fetches member status for an id: the repository result is emitted as one value on the IO
 * dispatcher and handed to the given LiveData through a LiveDataForwarderB.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import app.coroutines.IoDispatcher
import app.flow.BlockFlow
import app.util.FlowUtils
import com.obdazo.ims.features.user.UserViewModel

class FetchUserStatusLambda(
    private val vm: UserViewModel,
    private val id: String,
    private val sink: MutableLiveData<*>
) {

    suspend operator fun invoke() {

        FlowUtils.runOnIo(
            BlockFlow{ it.emit(vm.repository.getMemberStatus(id)) },
            IoDispatcher.dispatcher
        ).collect(LiveDataForwarderB(sink, 18))

    }
}
