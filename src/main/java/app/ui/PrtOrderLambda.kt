/*
 * Runs PrtOrderSubmitLambda for the given order as a flow producer on the IO dispatcher, then
 * passes each emission to a FlowEventForwarder bound to the observer.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import com.obdazo.ims.features.user.UserViewModel
import com.obdazo.ims.model.PrtOrderVo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class PrtOrderLambda(
	private val viewModel: UserViewModel,
	private val order: PrtOrderVo,
	private val observer: MutableLiveData<*>,
) : suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(scope: CoroutineScope) {
		// The repository is read from the view model on every invocation.
		val repo = viewModel.repository
		flow(PrtOrderSubmitLambda(repo, order)).flowOn(Dispatchers.IO)
			.collect(FlowEventForwarder(observer, 18))
	}
}
