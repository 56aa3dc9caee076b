package analytics

import android.content.Context
import android.os.Bundle
import android.util.Log

/**
 * Records what the user does on a screen (for usage analysis). Events go to the device log under
 * the tag "Events"; [impl] is the logger that records them.
 */
class EventLogger(private val context: Context) {
    val impl: EventLogger get() = this

    /** Records the event [name] with its [params] (may be null). */
    fun logEvent(params: Bundle?, name: String) {
        Log.i("Events", "${context.javaClass.simpleName}: $name" + (params?.let { " $it" } ?: ""))
    }
}
