/*
 * Routes clicks on the SMS log screen by type: 0 goes back, 1 opens a DateRangeSheet tagged
 * "d-range" on the activity's filter, with a DietItemClickListener of type 4 as its callback. Any
 * other type reloads the logs.
 */
package app.ui

import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import app.sheet.DateRangeSheet
import app.ui3.getTrimmedText
import com.gymindia.partner.R
import com.obdazo.ims.features.user.SmsLogActivity

class SmsLogClickListener(val activity: SmsLogActivity, val type: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> activity.onBackPressed();
            1 -> DateRangeSheet(activity.filterVo,
                    DietItemClickListener(activity, 4)).show(
                    activity.supportFragmentManager, "d-range"
            )
            else -> {
                // reload only when the search text has changed
                if (activity.searchQuery != activity.findViewById<AppCompatEditText>(R.id.etSearchBox)
                                .getTrimmedText()) {
                    activity.loadSmsLogs();
                }
            }
        }
    }

}
