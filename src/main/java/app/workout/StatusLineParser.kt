/*
 * Serves as a TaskBackend whose start, shutdown and schedule do nothing, plus a kind value that
 * decides which activity flag setRunning writes. Its constructors normalise the kind and may set
 * flags in a shared probe array. That array is kept in the companion and registered lazily. The
 * companion also parses HTTP/1.x and ICY status lines into StatusLine values, throwing
 * ProtocolException on any malformed input.
 */
package app.workout

import app.backend.TaskBackend
import app.coverage.ProbeRegistry
import okhttp3.internal.http.StatusLine
import app.tasks.TaskInfo
import app.tasks.TaskQueue
import okhttp3.Protocol
import com.obdazo.ims.features.workout.WCategoryActivity
import com.obdazo.ims.features.workout.WorkoutPlanViewActivity
import java.net.ProtocolException

class StatusLineParser : TaskBackend {
    constructor(kind: Int) {
        this.kind = kind
    }

    // Kinds 4, 5 and unknown kinds fall back to 0.
    constructor(ordinal: Int, nonmax: Int) : this(
        ordinal.let {
            // For example, 7 and 12 are kept, while 4, 5, 0 and 30 all become 0.
            if (it == 7 || (it in 1..23 && it != 4 && it != 5)) it else 0
        }
    ) {
        // Only ordinal 7 sets both probe flags. The no-argument constructor sets only the first
        // one.
        if (ordinal == 7) {
            val probes = getProbes()
            probes[0] = true
            probes[1] = true
        }
    }

    constructor() : this(7) {
        getProbes()[0] = true
    }

    /**
     * Property initializers run before any secondary constructor body, so the kind assigned in the
     * single-Int constructor is the value that remains.
     */
    var kind = 0

    fun setRunning(running: Boolean) {
        // Kind 0 writes WCategoryActivity.pendingReload. Every other kind, including 7 from the
        // no-argument constructor, writes WorkoutPlanViewActivity.reloadOnStart.
        when (kind) {
            0 -> WCategoryActivity.pendingReload = running
            else -> WorkoutPlanViewActivity.reloadOnStart = running
        }
    }

    override fun start() = Unit

    override fun shutdown() = Unit

    override fun schedule(queue: TaskQueue, task: TaskInfo) = Unit

    companion object {
        private var probes: BooleanArray? = null

        /**
         * The array is registered on the first call and the same array is returned on every later
         * call.
         */
        fun getProbes(): BooleanArray {
            if (probes == null) {
                probes = ProbeRegistry.register(
                    2,
                    -3272653056083015293L,
                    "it/sephiroth/android/library/uigestures/UITapGestureRecognizer\$Companion",
                )
            }
            return probes!!
        }

        fun parseStatusLine(statusLine: String): StatusLine {
            var startOfMessage: Int

            // Parse protocol like "HTTP/1.1" followed by a space.
            val httpVersion: Protocol
            val httpVersionStart: Int
            val codeStart: Int

            when {
                statusLine.startsWith("HTTP/1.") -> {
                    // Index 8 must be a space. getOrNull makes a bare "HTTP/1.1" of length 8 reach
                    // the exception instead of indexing past the end.
                    when (statusLine.getOrNull(8)) {
                        ' ' -> httpVersionStart = 0
                        else -> throw ProtocolException("Unexpected status line: $statusLine")
                    }
                    // Index 7 holds the minor version digit, so "HTTP/1.0" maps to HTTP_1_0.
                    httpVersion = when (statusLine[7]) {
                        '0' -> Protocol.HTTP_1_0
                        '1' -> Protocol.HTTP_1_1
                        else -> throw ProtocolException("Unexpected status line: $statusLine")
                    }
                    // The code follows "HTTP/1.x ".
                    codeStart = httpVersionStart + 9
                }
                statusLine.startsWith("ICY ") -> {
                    // ICY status lines are read as HTTP/1.0.
                    httpVersion = Protocol.HTTP_1_0
                    // In "ICY 200 OK" the code starts right after "ICY ", at index 4.
                    codeStart = 4
                }
                else -> throw ProtocolException("Unexpected status line: $statusLine")
            }

            // Parse response code like "200". Always 3 digits.
            if (statusLine.length < codeStart + 3) {
                throw ProtocolException("Unexpected status line: $statusLine")
            }
            val responseCode: Int
            try {
                // For "HTTP/1.1 404 Not Found", substring(9, 12) gives "404".
                responseCode = statusLine.substring(codeStart, codeStart + 3).toInt(10)
            } catch (nfe: NumberFormatException) {
                throw ProtocolException("Unexpected status line: $statusLine")
            }

            // A message exists only if characters follow the code, and the first of them must be a
            // space. "HTTP/1.1 200" yields an empty message, while "HTTP/1.1 200OK" throws.
            val message = if (statusLine.length > codeStart + 3) {
                if (statusLine[codeStart + 3] != ' ') {
                    throw ProtocolException("Unexpected status line: $statusLine")
                }
                startOfMessage = codeStart + 4
                // For HTTP lines this is index 13, giving "Not Found" in the example above.
                statusLine.substring(startOfMessage)
            } else ""
            return StatusLine(httpVersion, responseCode, message)
        }

    }
}
