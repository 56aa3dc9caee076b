package app.ui

import android.widget.Button
import androidx.appcompat.widget.LinearLayoutCompat
import app.ui3.ViewExtensions
import retry.RetryLayout
import com.gymindia.partner.R
import com.obdazo.ims.features.user.TrialActivateActivity

/**
 * Runnable that either shows the plan view and setup button of the TrialActivateActivity,
 * or refreshes a RetryLayout, depending on the action.
 */
class TrialActivationRunnable(
    val target: Any, val action: Int
) : Runnable {

    /**
     * target's type must match action: TrialActivateActivity for 0 and RetryLayout otherwise. A
     * mismatch makes the cast throw.
     */
    override fun run() {
        when (action) {
            0 -> {
                val activity: TrialActivateActivity = target as TrialActivateActivity
                val planView: LinearLayoutCompat =
                    activity.findChildView(R.id.planView) as LinearLayoutCompat
                // The plan view and the setup button are shown together in one run.
                ViewExtensions.show2(planView)

                val actionSetup: Button =
                    activity.findChildView(R.id.actionSetup) as Button
                ViewExtensions.show2(actionSetup)
            }

            else -> {
                val layout = target as RetryLayout
                layout.refresh()
            }
        }

    }
}
