/*
 * Builds a FetchPagedList block from dispatcher, the repository and keyword, wraps it in a
 * BlockFlow with IoDispatcher.instance and collects it with an ExpanseCollector.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import app.flow.BlockFlow
import com.obdazo.ims.features.user.UserViewModel
import app.util.FlowUtils
import kotlinx.coroutines.CoroutineScope
import app.coroutines.IoDispatcher

suspend fun CoroutineScope.ObserveUserCall(
    dispatcher: Int,
    coroutineCallback: MutableLiveData<*>,
    viewModel: UserViewModel,
    keyword: String,
) {
    val fetchPagedList = FetchPagedList(
        dispatcher,
        viewModel.repository,
        keyword,
        null
    )
    // The function returns Unit, so coroutineCallback, handed to the collector, is the caller's
    // only route to the results.
    FlowUtils.flowOn(BlockFlow(fetchPagedList), IoDispatcher.instance).collect(ExpanseCollector(coroutineCallback, 10))
}
