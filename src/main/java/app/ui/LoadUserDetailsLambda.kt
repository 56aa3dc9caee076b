/*
 * Returns a coroutine block that collects the repository's auth info flow for both keys through a
 * LiveDataPoster bound to the live data.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import com.obdazo.ims.features.user.UserViewModel
import kotlinx.coroutines.CoroutineScope

fun loadUserDetails(
    viewModel: UserViewModel,
    key1: String,
    key2: String,
    liveData: MutableLiveData<*>
): suspend CoroutineScope.() -> Unit = {
    val flow = viewModel.repository.fetchAuthInfo(key1, key2)
    flow.collect(LiveDataPoster(liveData, 11))
}
