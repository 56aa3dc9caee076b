/*
 * Keeps a self-reposting runnable on a Handler that moves the picker by one step in the current
 * direction, from onStart until onStop. onDrag does not set the value itself; it only updates the
 * direction and the repeat delay, which shrinks as the touch moves further from its start.
 */
package app.picker.drag

import android.os.Handler
import app.picker.drag.PickerLog as ProtoLogs
import it.sephiroth.android.library.numberpicker.NumberPicker
import kotlin.math.abs

/** Пошаговая прокрутка значения с задержкой, зависящей от смещения касания */
class AnimatedDragBehavior(
    numberPicker: NumberPicker,
    min: Int,
    max: Int,
    callback: ProgressCallback
) : DragBehavior(numberPicker, min, max, callback) {

    var direction = 0
    var animDurationMs = 1000L

    val handler = Handler()

    companion object {
        const val ANIMATION_DURATION_MIN = 200L // задержка при нулевом смещении, мс
        const val ANIMATION_DURATION_MAX = 16L // задержка при максимальном смещении, мс
    }

    val scrollRunnable: Runnable = object : Runnable {
        override fun run() {
            // Reads the current progress on each tick, so the steps add up; while direction is 0
            // the callback gets the unchanged value.
            callback.invoke(numberPicker.progress + direction)
            handler.postDelayed(this, animDurationMs)
        }
    }

    override fun onStart(x: Float, y: Float) {
        super.onStart(x, y)

        direction = 0
        animDurationMs = ANIMATION_DURATION_MIN

        handler.post(scrollRunnable)
    }

    override fun onDrag(x: Float, y: Float) {
        ProtoLogs.trace()

        // 1 — вертикальная ориентация
        val offset = if (orientation == 1) -y else x
        val bounded = Math.max(-max_x_y, Math.min(offset - startPosition, max_x_y))
        val percentage = bounded / max_x_y

        direction = if (percentage > 0) {
            1 // forward
        } else if (percentage < 0) {
            -1 // backward
        } else {
            0
        }
        // The delay falls linearly from 200 ms at no offset to 16 ms at full offset; a half offset
        // gives 200 - 0.5 × 184 = 108 ms.
        animDurationMs = (ANIMATION_DURATION_MIN - abs(
            percentage
        ) * (ANIMATION_DURATION_MIN - ANIMATION_DURATION_MAX)).toLong()
    }

    override fun onStop() {
        super.onStop()

        // Removing the runnable ends the loop; without this step the callback would keep firing
        // after release.
        handler.removeCallbacks(scrollRunnable)
    }

}
