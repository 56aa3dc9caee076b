package app.coroutines

/** The scope a launched request block runs in: a coroutine scope. */
typealias TaskScope = kotlinx.coroutines.CoroutineScope
