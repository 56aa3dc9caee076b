package app.ui

import android.content.Intent
import android.view.View
import app.session.HelpCache
import com.obdazo.ims.features.user.PrtPlanInfoActivity
import com.obdazo.ims.features.user.PrtPlanListActivity

/**
 * Listener class for handling click events for the PRT plan info screen.
 * Handles back navigation, help, showing plan list, and refresh actions.
 */
class PrtPlanInfoClickListener(
    val activity: PrtPlanInfoActivity,
    val action: Int
) : View.OnClickListener {

    /**
     * 0 goes back, 1 shows help and 2 opens the plan list. Any other action fetches the plan info
     * again.
     */
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                activity.onBackPressed()
            }

            1 -> {
                HelpCache.showHelp(activity, "Renewal & Billing")
            }

            2 -> {
                val intent = Intent(activity, PrtPlanListActivity::class.java)
                val requestCode = 100
                // The plan list's result returns to PrtPlanInfoActivity under request code 100.
                activity.startActivityForResult(intent, requestCode)
            }

            else -> {
                val openList = true
                activity.fetchPlanInfo(openList)
            }
        }
    }
}
