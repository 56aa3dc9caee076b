package app.flow

/** The collector a request block emits its results into. */
typealias ResultCollector<T> = kotlinx.coroutines.flow.FlowCollector<T>
