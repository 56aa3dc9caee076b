/*
 * Shows an ExerciseInfoSheet for the selected exercise through the workout day activity's support
 * fragment manager, using the tag "00".
 */
package app.workout

import app.ui.ExerciseListener
import com.obdazo.ims.features.workout.WorkoutDayExerciseActivity
import com.obdazo.ims.model.ExerciseVo

class ExerciseDialogOpener(private val activity: WorkoutDayExerciseActivity) : ExerciseListener {
    override fun onExerciseSelected(item: ExerciseVo) {
        ExerciseInfoSheet(item).show(activity.getSupportFragmentManager(), "00")
    }
}
