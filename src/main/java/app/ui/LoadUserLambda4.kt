/*
 * Returns a coroutine block that collects the repository's foreground block flow for the key
 * through a FlowEventForwarder bound to the live data.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import com.obdazo.ims.features.user.UserViewModel
import kotlinx.coroutines.CoroutineScope

fun loadUser(
    viewModel: UserViewModel,
    key: String,
    liveData: MutableLiveData<*>
): suspend CoroutineScope.() -> Unit = {
    val flow = viewModel.repository.fetchForegroundBlock(key)
    flow.collect(FlowEventForwarder(liveData, 21))
}
