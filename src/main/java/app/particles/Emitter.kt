package app.particles

import java.util.concurrent.TimeUnit

data class Emitter private constructor(
    /** Emission duration, measured in [timeUnit]. */
    val duration: Long,
    val timeUnit: TimeUnit
) {
    /**
     * Duration is fixed at 100 units of timeUnit, for example 100 ms with MILLISECONDS or 100 s
     * with SECONDS.
     */
    constructor(timeUnit: TimeUnit) : this(100, timeUnit)
}
