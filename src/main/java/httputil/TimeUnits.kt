package httputil

import java.util.concurrent.TimeUnit

/** The app's request timeout: 60 of the given unit, in milliseconds. */
object TimeUnits {
    fun timeoutMillis(unit: TimeUnit): Long = unit.toMillis(60)
}
