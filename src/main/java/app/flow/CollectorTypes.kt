package app.flow

/** The collector CollectorContinuation emits into (values of any type). */
typealias FlowCollector = kotlinx.coroutines.flow.FlowCollector<Any?>
