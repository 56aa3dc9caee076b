/*
 * Coroutine body that runs a RepositoryUsers flow for the user id through FlowUtils.runOn with
 * Dispatchers.IO and collects it into a LiveDataCollector over observer.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import app.util.FlowUtils
import com.obdazo.ims.features.user.UserViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow

class UserLoadLambda3(
    private val viewModel: UserViewModel,
    private val userId: String,
    private val observer: MutableLiveData<*>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val repository = viewModel.repository
        // Collection suspends invoke, so it returns only after the flow completes.
        FlowUtils.runOn(flow(RepositoryUsers(repository, userId)), Dispatchers.IO)
            .collect(LiveDataCollector(observer, 16))
    }
}
