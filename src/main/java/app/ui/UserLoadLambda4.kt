/*
 * Runs NoArgRequestCoroutine against the view model's repository as an IO-dispatched flow producer
 * and passes each emission to a LiveDataForwarder bound to the observer.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import com.obdazo.ims.features.user.UserViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class UserLoadLambda4 (
	private val viewModel: UserViewModel,
	private val observer: MutableLiveData<*>,
) : suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(scope: CoroutineScope) {
		val repo = viewModel.repository
		// Completes when the producer's flow ends.
		flow(NoArgRequestCoroutine(repo)::invoke).flowOn(Dispatchers.IO)
			.collect(LiveDataForwarder(observer, 13))
	}
}
