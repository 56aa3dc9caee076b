/*
 * Handles clicks on the collection report screen, with `hash` choosing the action: 0 goes back, 1
 * opens the date range sheet, 2 shows help, and every other value clears the search box.
 */
package app.ui

import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import app.session.HelpCache
import app.sheet.DateRangeSheet
import com.gymindia.partner.R
import com.obdazo.ims.features.user.CollectionReportActivity

class CollectionClickListener(val activity: CollectionReportActivity, val hash: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (hash) {
            0 -> {
                with(CollectionReportActivity) {
                    activity.onBackPressed()
                }
            }

            1 -> {
                with(CollectionReportActivity) {
                    // The sheet receives the activity's current `filter` and reports back through
                    // `ActivityCallbackDispatcher` with code 1. The tag "d-range" names it in the
                    // fragment manager.
                    DateRangeSheet(activity.filter, ActivityCallbackDispatcher(activity, 1)).show(activity.supportFragmentManager, "d-range")
                }
            }

            2 -> {
                with(CollectionReportActivity) {
                    HelpCache.showHelp(activity, help = "Collection")
                }
            }

            else -> {
                with(CollectionReportActivity) {
                    activity.findViewById<AppCompatEditText>(R.id.etSearchBox).setText("")
                }
            }
        }
    }
}
