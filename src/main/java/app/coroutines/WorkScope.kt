package app.coroutines

import kotlinx.coroutines.CoroutineScope

/** The scope a launched request block runs in. */
typealias WorkScope = CoroutineScope
