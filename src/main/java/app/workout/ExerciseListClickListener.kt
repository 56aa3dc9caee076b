/*
 * Sends a click on the exercise list screen to one of the activity's actions, chosen by the action
 * code fixed when the listener is built.
 */
package app.workout

import android.view.View
import app.session.HelpCache
import app.ui3.ViewExtensions
import com.obdazo.ims.features.workout.ExerciseListActivity

class ExerciseListClickListener(
    private val activity: ExerciseListActivity,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> HelpCache.showHelp(activity, "Exercise List")
            1 -> activity.onBackPressed()
            2 -> activity.showCategoryPicker(true)
            3 -> activity.finishWithSelection()
            else -> {
                // Any code other than 0 to 3 reloads the exercise list and then hides the soft
                // keyboard.
                activity.loadExercises(true)
                ViewExtensions.hideKeyboard(activity)
            }
        }
    }
}
