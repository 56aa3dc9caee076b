/*
 * Submits a coach plan request: each item of the repository's flow is re-emitted on the IO
 * dispatcher and passed to the given LiveData through a FlowValueForwarder, and invoke returns
 * once that collection ends.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import app.coroutines.IoDispatcher
import app.flow.BlockFlow
import app.util.FlowUtils
import com.obdazo.ims.features.user.UserViewModel
import com.obdazo.ims.model.CoachVo
import kotlinx.coroutines.flow.emitAll

class SubmitCoachLambda(
    private val vm: UserViewModel,
    private val req: CoachVo,
    private val sink: MutableLiveData<*>
) {

    suspend operator fun invoke() {

        FlowUtils.runOnIo(
            BlockFlow{ it.emitAll(vm.repository.makePlanCoachRequest(req)) },
            IoDispatcher.dispatcher
        ).collect(FlowValueForwarder(sink, 13))
    }
}
