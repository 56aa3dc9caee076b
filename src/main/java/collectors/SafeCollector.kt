package collectors

import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.CoroutineContext

/** The collector a BlockFlow's block emits through: it hands each value to the downstream collector. */
class SafeCollector<T>(private val collector: FlowCollector<T>, val collectContext: CoroutineContext) :
    FlowCollector<T> {
    override suspend fun emit(value: T) = collector.emit(value)

    fun releaseIntercepted() {}
}
