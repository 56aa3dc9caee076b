/*
 * Dispatches clicks by action code: 0 goes back, 1 shows a date-range sheet over the activity's
 * filter, and any other code opens the user picker.
 */
package app.ui

import android.view.View
import app.sheet.DateRangeSheet
import com.obdazo.ims.features.user.ActivityLogActivity

class ActivityLogClickListener(val activity: ActivityLogActivity, val action: Int) :
    View.OnClickListener {

    override fun onClick(p0: View) {
        when (action) {
            0->activity.onBackPressed()
            1->DateRangeSheet(activity.filter, ActivityCallbackDispatcher(activity, 0)).show(activity.supportFragmentManager,"d-range")
            else->activity.showUserPicker()
        }

    }
}
