/*
 * Precomputes an emitter's duration in milliseconds, truncating finer units, and tracks
 * accumulated time.
 */
package app.particles

import java.util.concurrent.TimeUnit

class EmitterTiming(emitter: Emitter) {
    /** Emitter's duration converted to milliseconds. */
    val durationMillis = TimeUnit.MILLISECONDS.convert(emitter.duration,emitter.timeUnit)
    var accumulatedTime = 0f
}
