package app.picker.drag

import android.util.Log
import it.sephiroth.android.library.numberpicker.NumberPicker

/** Receives the progress a drag on the number picker asks for. */
fun interface ProgressCallback {
    fun invoke(progress: Int)
}

/**
 * Turns a touch drag on a number picker into progress changes. A drag of [maxDistance] px maps to
 * the picker's whole range; [orientation] is the LinearLayout orientation (1 = vertical, where
 * dragging up counts as forward).
 */
abstract class DragBehavior(
    val picker: NumberPicker,
    maxDistance: Int,
    val orientation: Int,
    val callback: ProgressCallback,
) {
    val max_x_y: Float = maxDistance.toFloat()

    /** Touch position along the drag axis where the drag started. */
    var startPosition: Float = 0f

    /** The picker's progress when the drag started. */
    var startProgress: Int = 0

    var isDragging: Boolean = false

    open fun onStart(x: Float, y: Float) {
        startPosition = if (orientation == 1) -y else x
        startProgress = picker.progress
        isDragging = true
    }

    abstract fun onDrag(x: Float, y: Float)

    open fun onStop() {
        isDragging = false
    }
}

/** Verbose trace of the drag behaviors: logs the calling method's name. */
object PickerLog {
    fun trace() {
        Log.v("NumberPicker", Throwable().stackTrace.getOrNull(1)?.methodName ?: "")
    }
}
