/*
 * Runs a DeleteItem block for id and idCode against the view model's repository, wrapped in a
 * BlockFlow with IoDispatcher.instance and collected into the caller's LiveData. The second
 * overload returns the same work as a suspend lambda for a coroutine builder.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import app.flow.BlockFlow
import com.obdazo.ims.features.user.UserViewModel
import app.util.FlowUtils
import kotlinx.coroutines.CoroutineScope
import app.coroutines.IoDispatcher

suspend fun CoroutineScope.DeleteItemCall(
    id: Int,
    coroutineCallback: MutableLiveData<*>,
    viewModel: UserViewModel,
    idCode: String,
) {
    val deleteItem = DeleteItem(
        id,
        viewModel.repository,
        idCode,
        null,
    )
    // The collect call suspends until the flow completes, so the calling coroutine stays busy for
    // the whole deletion.
    FlowUtils.flowOn(BlockFlow(deleteItem), IoDispatcher.instance).collect(CollectTransferResult(coroutineCallback, 21))
}

/** [DeleteItemCall] as a block for launch (the continuation is the call site's null). */
fun DeleteItemCall(
    id: Int,
    coroutineCallback: MutableLiveData<*>,
    viewModel: UserViewModel,
    idCode: String,
    continuation: kotlin.coroutines.Continuation<*>?,
): suspend CoroutineScope.() -> Unit = { DeleteItemCall(id, coroutineCallback, viewModel, idCode) }
