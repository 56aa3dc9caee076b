package app.util

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.CoroutineContext

/**
 * Coroutine helpers, under the names their callers use: move a flow's upstream onto a dispatcher,
 * launch a block in a scope (the last argument is the default-arguments mask and is not read),
 * and a view model's scope.
 */
object FlowUtils {
    fun <T> flowOn(flow: Flow<T>, dispatcher: CoroutineDispatcher): Flow<T> = flow.flowOn(dispatcher)
    fun <T> runOn(flow: Flow<T>, dispatcher: CoroutineDispatcher) = flowOn(flow, dispatcher)
    fun <T> runOnIo(flow: Flow<T>, dispatcher: CoroutineDispatcher) = flowOn(flow, dispatcher)
    fun <T> flowOnDispatcher(flow: Flow<T>, dispatcher: CoroutineDispatcher) = flowOn(flow, dispatcher)
    fun <T> withDispatcher(flow: Flow<T>, dispatcher: CoroutineDispatcher) = flowOn(flow, dispatcher)

    fun launch(scope: CoroutineScope, context: CoroutineContext?,
               block: suspend CoroutineScope.() -> Unit, mask: Int): Job =
        scope.launch(context ?: EmptyCoroutineContext, block = block)
    fun launchCoroutine(scope: CoroutineScope, context: CoroutineContext?,
                        block: suspend CoroutineScope.() -> Unit, mask: Int) = launch(scope, context, block, mask)

    fun viewModelScope(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope
    fun scopeOf(viewModel: ViewModel) = viewModelScope(viewModel)

    suspend fun <T> withContext(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T =
        kotlinx.coroutines.withContext(context, block)

    /** Launches [block] in [scope]. */
    fun launchCoroutine(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job =
        scope.launch(block = block)

    /** Runs [block] on [context] and gives its result. */
    suspend fun <T> withDispatcher(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T =
        kotlinx.coroutines.withContext(context, block)
}
