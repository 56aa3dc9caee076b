/*
 * Returns a coroutine block that collects the repository's paged flow for the key, page and limit,
 * forwarding each value into the live data.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import com.obdazo.ims.features.user.UserViewModel
import kotlinx.coroutines.CoroutineScope

fun loadPagedUser(
    viewModel: UserViewModel,
    key: String,
    page: Int,
    limit: Int,
    liveData: MutableLiveData<*>
): suspend CoroutineScope.() -> Unit = {
    val flow = viewModel.repository.fetchPagedData(key, page, limit)
    flow.collect(LiveDataForwarder(liveData, 16))
}
