package channels

/** The channel CollectorContinuation reads its values from (values of any type). */
typealias Channel = kotlinx.coroutines.channels.ReceiveChannel<Any?>
