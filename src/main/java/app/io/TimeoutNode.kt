package app.io

import java.util.concurrent.TimeUnit

/**
 * A node of the timeout queue that Http2Util.awaitTimeout drains: nodes are linked from [head] in
 * deadline order. The queue is guarded by the lock on this class.
 */
class TimeoutNode {
    @JvmField
    var next: TimeoutNode? = null

    /** System.nanoTime() at which this node times out. */
    @JvmField
    var deadlineNanos: Long = 0L

    companion object {
        /** How long the queue may stay empty before awaitTimeout reports it idle. */
        @JvmField
        val idleTimeoutMillis: Long = TimeUnit.SECONDS.toMillis(60)

        @JvmField
        val idleTimeoutNanos: Long = TimeUnit.MILLISECONDS.toNanos(idleTimeoutMillis)

        /** The fixed head of the queue; queued nodes start at head.next. */
        @JvmField
        var head: TimeoutNode? = TimeoutNode()
    }
}
