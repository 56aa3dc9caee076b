/*
 * Runs KeywordFetchLambda with the query string as an IO-dispatched flow producer and passes each
 * emission to a forwarder bound to the observer.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import com.obdazo.ims.features.user.UserViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class StringRequestLambda(
	private val viewModel: UserViewModel,
	private val query: String,
	private val observer: MutableLiveData<*>,
) : suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(scope: CoroutineScope) {
		val repo = viewModel.repository
		// Returns only after the flow completes.
		flow(KeywordFetchLambda(repo, query)::invoke).flowOn(Dispatchers.IO)
			.collect(FlowValueForwarder(observer, 3))
	}
}
