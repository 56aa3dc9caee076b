package app.coroutines

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

/** The IO dispatcher that requests run on, under the names its callers use. */
object IoDispatcher : CoroutineDispatcher() {
    val dispatcher: CoroutineDispatcher get() = Dispatchers.IO
    val io: CoroutineDispatcher get() = Dispatchers.IO
    val instance: CoroutineDispatcher get() = Dispatchers.IO
    val IO: CoroutineDispatcher get() = Dispatchers.IO
    val default: CoroutineDispatcher get() = Dispatchers.IO

    override fun dispatch(context: CoroutineContext, block: Runnable) =
        Dispatchers.IO.dispatch(context, block)
}
