package app.gestures

import android.view.ViewConfiguration

/** Timing shared by the gesture recognizers. */
object GestureRecognizer {
    /** The time, in milliseconds, a press must last to count as a long press. */
    @JvmStatic
    val interval: Long
        get() = ViewConfiguration.getLongPressTimeout().toLong()
}
