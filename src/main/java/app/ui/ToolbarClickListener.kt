/*
 * Handles the two toolbar taps on the add-customer screen.
 */
package app.ui

import android.view.View
import com.obdazo.ims.features.user.AddNewCxActivity
import app.session.HelpCache

class ToolbarClickListener(
    val activity: AddNewCxActivity,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            // Mode 0 goes back; any other mode opens the "Add Customer" help.
            0 -> activity.onBackPressed()
            else -> HelpCache.showHelp(activity, "Add Customer")
        }
    }
}
