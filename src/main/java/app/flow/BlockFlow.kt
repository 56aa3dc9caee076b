package app.flow

import collectors.SafeCollector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.coroutineContext

/**
 * The flow is cold: every collect call runs block again with a fresh collector.
 */
class BlockFlow(val block: suspend (FlowCollector<Any?>) -> Unit) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // The block emits through a collector bound to the caller's context; it is released in every case.
        val safeCollector = SafeCollector(collector, coroutineContext)
        try {
            block(safeCollector)
        } finally {
            safeCollector.releaseIntercepted()
        }
    }
}
