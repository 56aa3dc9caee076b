/*
 * Submits an activity log through the view model's repository as a flow and forwards each emitted
 * value into the given LiveData.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import com.obdazo.ims.features.user.UserViewModel
import com.obdazo.ims.model.ActivityLogVo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class ActivityLogLambda (
	private val viewModel: UserViewModel,
	private val activityLog: ActivityLogVo,
	private val observer: MutableLiveData<Any?>,
) : suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(scope: CoroutineScope) {
		val repo = viewModel.repository
		// flowOn moves only the producer to IO; collection stays in the calling coroutine.
		flow(ActivityLogSubmit(repo, activityLog)::invoke).flowOn(Dispatchers.IO)
			.collect(LiveDataForwarderB(observer, 8))
	}
}
