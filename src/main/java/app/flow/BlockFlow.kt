package app.flow

import collectors.SafeCollector
import kotlin.coroutines.coroutineContext

/**
 * The flow is cold: every collect call runs block again with a fresh collector.
 */
class BlockFlow(val block: suspend (SafeCollector) -> Unit) : Flow {
    override suspend fun collect(collector: FlowCollector) {
        // The block emits through a collector bound to the caller's context; it is released in every case.
        val safeCollector = SafeCollector(collector, coroutineContext)
        try {
            block(safeCollector)
        } finally {
            safeCollector.releaseIntercepted()
        }
    }
}
