/*
 * Holds a mix of helpers chosen by an integer kind. The kind decides which logger is returned, and
 * the two-argument constructor rewrites unsupported kinds to 0. binarySearch looks up a dotted
 * label sequence in a sorted, newline-separated byte table. The companion holds three tools: a
 * quoting helper, a wait-and-dequeue step for the shared TimeoutNode queue, and a length check for
 * padded frames. awaitTimeout depends on the caller holding the TimeoutNode class lock, because it
 * waits on that monitor.
 */
package app.workout

import app.gestures.GestureRecognizer
import app.io.TimeoutNode
import app.net.NetLog
import app.net.TaskLog
import java.io.IOException
import java.nio.charset.StandardCharsets
import java.util.logging.Logger

class Http2Util(var kind: Int) {

    /**
     * With no arguments the kind is 6.
     */
    constructor() : this(6)

    // Kinds without a variant of their own fall back to 0.
    constructor(kind: Int, tag: Int) : this(
        when (kind) {
            // tag is not read. For example, kind 4 becomes 0 and kind 15 stays 15.
            1, 2, 3 -> kind
            in 6..23 -> kind
            else -> 0
        }
    )

    /**
     * Binary search over newline separated entries in [bytes], comparing each entry with
     * [labels] joined by '.' starting at [labelIndex]. Returns the matching entry or null.
     */
    fun binarySearch(bytes: ByteArray, labels: Array<ByteArray>, labelIndex: Int): String? {
        // low and high are byte offsets, not entry indexes, so each probe is moved back to the
        // start of the line it lands in.
        var low = 0
        var high = bytes.size
        while (low < high) {
            var mid = (low + high) / 2
            // Move back to the start of the current line.
            while (mid > -1 && bytes[mid] != '\n'.code.toByte()) {
                mid--
            }
            mid++

            var end = 1
            while (bytes[mid + end] != '\n'.code.toByte()) {
                end++
            }
            val lineEnd = mid + end
            val lineLength = lineEnd - mid

            var currentLabel = labelIndex
            var labelByte = 0
            var lineByte = 0
            var expectDot = false
            var compareResult: Int
            // Bytes are compared as unsigned values. expectDot inserts a '.' between labels, and
            // setting labelByte to -1 makes the next increment land on 0. So the labels
            // ["co","uk"] compare like "co.uk".
            while (true) {
                val labelValue = if (expectDot) {
                    expectDot = false
                    '.'.code
                } else {
                    labels[currentLabel][labelByte].toInt() and 0xff
                }
                val lineValue = bytes[mid + lineByte].toInt() and 0xff
                compareResult = labelValue - lineValue
                if (compareResult != 0) break

                lineByte++
                labelByte++
                if (lineByte == lineLength) break

                if (labels[currentLabel].size == labelByte) {
                    // Every label byte was used up.
                    if (currentLabel == labels.size - 1) break
                    currentLabel++
                    expectDot = true
                    labelByte = -1
                }
            }

            // A negative result means the key sorts before this line, so the search moves to the
            // lower part.
            if (compareResult < 0) {
                high = mid - 1
            } else if (compareResult > 0) {
                low = lineEnd + 1
            } else {
                // The common prefix is equal, so the remaining lengths decide. For line "co" and
                // key ["co","uk"], the line remainder is 0 and the label remainder is 2, so the
                // search moves higher.
                val lineRemaining = lineLength - lineByte
                var labelsRemaining = labels[currentLabel].size - labelByte
                for (i in currentLabel + 1 until labels.size) {
                    labelsRemaining += labels[i].size
                }
                if (labelsRemaining < lineRemaining) {
                    high = mid - 1
                } else if (labelsRemaining > lineRemaining) {
                    low = lineEnd + 1
                } else {
                    // An exact match is decoded as UTF-8 and returned.
                    return String(bytes, mid, lineLength, StandardCharsets.UTF_8)
                }
            }
        }
        // null once the range is empty.
        return null
    }

    fun logger(): Logger {
        return when (kind) {
            // Kind 13 uses NetLog's logger; every other kind uses TaskLog's.
            13 -> NetLog.logger
            else -> TaskLog.logger
        }
    }

    companion object {

        @JvmStatic
        fun StringBuilder.appendQuotedString(key: String) {
            // Newline, carriage return and double quote are percent-encoded, so the value stays
            // one quoted token on one line. All other characters, backslash included, are copied
            // unchanged.
            append('"')
            for (i in 0 until key.length) {
                when (val ch = key[i]) {
                    '\n' -> append("%0A")
                    '\r' -> append("%0D")
                    '"' -> append("%22")
                    else -> append(ch)
                }
            }
            append('"')
        }

        /**
         * Takes the next expired node from the queue, or waits until one may be ready.
         * Returns the head node when the queue stayed idle long enough. Must be called
         * while holding the lock on [TimeoutNode].
         */
        @JvmStatic
        @Throws(InterruptedException::class)
        @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
        fun awaitTimeout(): TimeoutNode? {
            // head is a sentinel that must be non-null; the node after it is the one checked.
            val node = TimeoutNode.head!!.next

            // When the queue is empty this waits up to the idle timeout. It returns head only if
            // the queue is still empty and the full idle time has passed. It returns null when
            // woken early, and the caller then tries again.
            if (node == null) {
                val startNanos = System.nanoTime()
                (TimeoutNode::class.java as Object).wait(TimeoutNode.idleTimeoutMillis)
                return if (TimeoutNode.head!!.next == null &&
                    System.nanoTime() - startNanos >= TimeoutNode.idleTimeoutNanos
                ) {
                    TimeoutNode.head
                } else {
                    null
                }
            }

            // The deadline is still in the future: the wait is split into milliseconds plus
            // leftover nanoseconds. For example, 2,500,000 ns becomes 2 ms and 500,000 ns. It then
            // returns null so the caller checks again.
            val waitNanos = node.deadlineNanos - System.nanoTime()
            if (waitNanos > 0L) {
                val waitMillis = waitNanos / 1000000L
                (TimeoutNode::class.java as Object).wait(waitMillis, (waitNanos - waitMillis * 1000000L).toInt())
                return null
            }

            // The expired node is unlinked and its next cleared before it is handed out.
            TimeoutNode.head!!.next = node.next
            node.next = null
            return node
        }

        @JvmStatic
        fun noOp() {
        }

        @JvmStatic
        fun recognizerInterval(): Long {
            return GestureRecognizer.interval
        }

        @JvmStatic
        @Throws(IOException::class)
        fun lengthWithoutPadding(length: Int, flags: Int, padding: Int): Int {
            var remaining = length
            // Flag 8 marks a padded frame; its pad length byte is not part of the payload.
            if (flags and 8 != 0) {
                remaining--
            }
            if (padding > remaining) {
                throw IOException("PROTOCOL_ERROR padding $padding > remaining length $remaining")
            }
            return remaining - padding
        }
    }
}
