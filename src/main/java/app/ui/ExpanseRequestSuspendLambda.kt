/*
 * Sends a RequestVo through the ExpanseViewModel repository and forwards each emitted event into
 * liveData via FlowEventForwarder, suspending until the flow completes.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import app.coroutines.WorkScope
import com.obdazo.ims.features.user.ExpanseViewModel
import com.obdazo.ims.model.RequestVo

internal class ExpanseRequestSuspendLambda(
    private val viewModel: ExpanseViewModel,
    private val vo: RequestVo,
    private val liveData: MutableLiveData<*>
) : suspend (WorkScope) -> Unit {

    override suspend fun invoke(scope: WorkScope) {
        val flow = viewModel.repository.sendRequest(vo)
        flow.collect(FlowEventForwarder(liveData, 3))
    }
}
