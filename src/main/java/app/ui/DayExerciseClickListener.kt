/*
 * Forwards a click on a day exercise row to the adapter's callback, passing the clicked item; that
 * callback must be a WorkoutDayCallback or the cast throws.
 */
package app.ui

import android.view.View
import app.diet.MultiTypeAdapter
import com.obdazo.ims.model.DayExerciseInfoVo

class DayExerciseClickListener(
    val holder: MultiTypeAdapter,
    val item: DayExerciseInfoVo,
    position: Int,
    val mode: Int
) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            0 -> (holder.callback as WorkoutDayCallback).onExerciseClick(item)
            else -> (holder.callback as WorkoutDayCallback).onExerciseClick(item)
        }
    }
}
