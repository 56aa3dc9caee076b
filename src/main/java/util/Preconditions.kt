package util

import app.flow.CollectorContinuation
import app.flow.FlowCollector
import channels.Channel
import kotlinx.coroutines.flow.emitAll
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

object Preconditions {
    /**
     * Emits every value of [channel] into [collector] (cancelling the channel afterwards when
     * [consume] is set), with [continuation] taking the outcome; gives COROUTINE_SUSPENDED while
     * the emitting is suspended. A resumed [continuation] (sign bit set in its label) has finished:
     * its stored result is returned.
     */
    @JvmStatic
    fun emitFromChannel(
        collector: FlowCollector?,
        channel: Channel?,
        consume: Boolean,
        continuation: CollectorContinuation,
    ): Any? {
        if (continuation.label and Int.MIN_VALUE != 0) {
            continuation.label = continuation.label and Int.MAX_VALUE
            return continuation.result?.getOrThrow()
        }
        continuation.collector = collector
        continuation.channel = channel
        continuation.flag = consume
        val emitting: suspend () -> Unit = {
            if (consume) {
                collector!!.emitAll(channel!!)
            } else {
                for (value in channel!!) collector!!.emit(value)
            }
        }
        return emitting.startCoroutineUninterceptedOrReturn(continuation)
    }
}
