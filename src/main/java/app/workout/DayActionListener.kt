/*
 * Handles taps on a day row of the week list, and the action code fixed at construction picks what
 * a tap does. Every branch casts the adapter's callback to WeekDayNavigator, so the adapter must
 * carry such a callback or the tap throws ClassCastException. Code 0 and the default branch open
 * the day's exercises. Codes 1 and 2 first show a confirmation dialog, whose positive button hands
 * the day and its list position to DayExerciseDialogListener.
 */
package app.workout

import android.view.View
import app.diet.MultiTypeAdapter
import app.dialog.AlertDialogBuilder
import app.ui.WorkoutListDialogClickListener
import app.navigation.toWeeksAndDays
import com.obdazo.ims.model.DayExerciseInfoVo

class DayActionListener(
    private val adapter: MultiTypeAdapter,
    private val dayInfo: DayExerciseInfoVo,
    private val position: Int,
    private val action: Int
) : View.OnClickListener {
    /**
     * Takes the same values in a different order and fixes the action to 3, which falls to the
     * else branch, so the day opens only when it has exercises.
     */
    constructor(
        dayInfo: DayExerciseInfoVo,
        adapter: MultiTypeAdapter,
        position: Int
    ) : this(
        adapter,
        dayInfo,
        position,
        3
    )

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                (adapter.callback as WeekDayNavigator).openDayExercise(dayInfo)
            }

            1 -> {
                (adapter.callback as WeekDayNavigator).activity.run {
                    AlertDialogBuilder(this).let {
                        it.setTitle("Rest this day")
                        it.setMessage("Do you want to mark as rest this day?")
                        // Code 1 asks DayExerciseDialogListener to mark the day as rest, and code
                        // 0 in the delete dialog below asks it to delete the day.
                        it.setPositiveButton("Yes", DayExerciseDialogListener(this, dayInfo, position, 1))
                        it.setNegativeButton("Cancel", WorkoutListDialogClickListener(8))
                        it.show()
                    }
                }
            }

            2 -> {
                (adapter.callback as WeekDayNavigator).activity.run {
                    // toWeeksAndDays returns a pair, and its second value is what the dialog title
                    // shows as the day.
                    with(dayInfo.day.toWeeksAndDays()) {
                        AlertDialogBuilder(this@run).let {
                            it.setTitle("Delete Day ${this.second}")
                            it.setMessage("This action cannot be undone.")
                            it.setPositiveButton("Yes, delete it", DayExerciseDialogListener(this@run, dayInfo, position, 0))
                            it.setNegativeButton("Cancel", WorkoutListDialogClickListener(7))
                            it.show()
                        }
                    }
                }
            }

            else -> {
                // A rest day, or a day with an exercise count of 0, ignores the tap.
                if (!dayInfo.isRest && dayInfo.exerciseCount > 0) {
                    (adapter.callback as WeekDayNavigator).openDayExercise(dayInfo)
                }
            }
        }
    }
}
