package app.ui

import androidx.lifecycle.MutableLiveData as e0_2
import com.obdazo.ims.features.user.UserViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * The returned block suspends until the fetched flow completes, passing each value to the
 * forwarder.
 */
fun loadUser(
    viewModel: UserViewModel,
    key: String,
    liveData: e0_2<*>
): suspend CoroutineScope.() -> Unit = {
    val flow = viewModel.repository.fetchForegroundBlock(key)
    flow.collect(FlowEventForwarder(liveData, 21))
}
