/*
 * Maps the touch offset, clamped to ±max_x_y, linearly onto the picker's full range, counting from
 * the progress held when the drag started.
 */
package app.picker.drag

import app.picker.drag.PickerLog as ProtoLogs
import it.sephiroth.android.library.numberpicker.NumberPicker
import kotlin.math.abs

/** Значение пропорционально смещению касания */
class DirectDragBehavior(
    numberPicker: NumberPicker,
    min: Int,
    max: Int,
    callback: ProgressCallback
) : DragBehavior(numberPicker, min, max, callback) {

    override fun onDrag(x: Float, y: Float) {
        ProtoLogs.trace()

        // 1 — вертикальная ориентация
        val offset = if (orientation == 1)  -y else x
        val bounded = Math.max(-max_x_y, Math.min(offset - startPosition, max_x_y))
        val percentage = bounded / max_x_y
        // value is the change from the current progress, not an absolute value.
        val value = startProgress + (abs(picker.maxValue - picker.minValue) * percentage)
            .toInt() - picker.progress

        // The change is snapped toward zero to a multiple of stepSize, because Kotlin's % keeps
        // the dividend's sign. With range 100, percentage 0.25, startProgress 10, progress 12 and
        // step 5, the change 23 becomes 20 and the callback gets 32.
        val progress =
            if (picker.stepSize > 1 && value % picker.stepSize != 0) value - value % picker.stepSize else value
        callback.invoke(picker.progress + progress)
    }

}
