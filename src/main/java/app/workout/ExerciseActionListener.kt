/*
 * Handles the buttons on one exercise row of the edit list, choosing the behavior by the action
 * code. The adapter's callback must be an ExerciseOrderHelper. Codes 0 and 1 ask it to move the
 * item, passing true or false as the direction flag, and code 2 shows an info sheet. Any other
 * code deletes the row from the activity's exercises list and then notifies the RecyclerView.
 */
package app.workout

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.diet.MultiTypeAdapter
import com.gymindia.partner.R
import com.obdazo.ims.features.workout.ExerciseEditListActivity
import com.obdazo.ims.model.ExerciseVo

class ExerciseActionListener(
    private val adapter: MultiTypeAdapter,
    private val exercise: ExerciseVo,
    private val position: Int,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(action) {
            0 -> {
                (adapter.callback as ExerciseOrderHelper).moveItem(position, exercise, true)
            }

            1 -> {
                (adapter.callback as ExerciseOrderHelper).moveItem(position, exercise, false)
            }

            2 -> {
                (adapter.callback as ExerciseOrderHelper).let { callback ->
                    val bottomSheet = ExerciseInfoSheet(exercise)
                    bottomSheet.show(callback.activity.supportFragmentManager, "--00")
                }
            }

            else -> {
                (adapter.callback as ExerciseOrderHelper).let { callback ->
                    val activity = callback.activity
                    val exercises = activity.exercises
                    // The list shrinks before the notifications so the adapter already sees the
                    // new size, and position must be in range or removeAt throws.
                    exercises.removeAt(position)
                    val view = activity.findCachedViewById(R.id.recycleView) as RecyclerView
                    view.adapter?.let {
                        it.notifyItemRemoved(position)
                        // Rebinding from the removed index down gives the rows below fresh
                        // listeners, since each listener holds its position fixed. For example,
                        // removing index 2 of 5 rebinds the rows now at 2 and 3.
                        it.notifyItemRangeChanged(position, exercises.size)
                    }
                }
            }
        }
    }
}
