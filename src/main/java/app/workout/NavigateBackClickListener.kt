/*
 * Click listener that sends the given template plan list activity back through onBackPressed. Both
 * mode branches do the same, so mode never changes behavior.
 */
package app.workout

import android.view.View
import com.obdazo.ims.features.workout.TemplateWorkoutPlanListActivity

class NavigateBackClickListener(private val activity: TemplateWorkoutPlanListActivity, private val mode: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                activity.onBackPressed()
            }
            else -> {
                activity.onBackPressed()
            }
        }
    }
}
