/*
 * Sends the given notification request through the repository as a flow run on the IO dispatcher.
 * Whatever it emits is forwarded into status through FlowValueForwarder with the constant 19, and
 * invoke returns only after the flow finishes.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import app.coroutines.IoDispatcher
import app.flow.BlockFlow
import app.util.FlowUtils
import com.obdazo.ims.features.user.UserViewModel
import com.obdazo.ims.model.NotificationRequestVo

class SendNotificationLambda2(val viewModel: UserViewModel, val requestVo: NotificationRequestVo, val status: MutableLiveData<*>) : Job2 {
    suspend operator fun invoke() {
        val repository = viewModel.repository
        val requestVo = this.requestVo
        val status = this.status
        val dispatcher = FlowUtils.flowOn(BlockFlow(SendNotificationCoroutine(repository, requestVo)), IoDispatcher.io)
        dispatcher.collect(FlowValueForwarder(status, 19))
    }
}
