/*
 * Routes taps on the visitor list screen by the action chosen at construction: going back,
 * clearing the search box, the help topic for leads, a date range sheet, or opening
 * AddLeadActivity.
 */
package app.ui

import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import com.gymindia.partner.R
import app.session.HelpCache
import app.sheet.DateRangeSheet
import com.obdazo.ims.features.user.AddLeadActivity
import com.obdazo.ims.features.user.VisitorListActivity

class VisitorListClickListener(
    private val activity: VisitorListActivity,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val setup = VisitorListActivity.setup
        when (action) {
            0 -> {
                activity.onBackPressed()
            }
            1 -> {
                (activity.findCachedViewById(R.id.etSearchBox) as AppCompatEditText).setText("")
            }
            2 -> {
                HelpCache.showHelp(activity, "GYM Lead")
            }
            3 -> {
                // The sheet starts from the activity's current filter and reports its choice to
                // DietItemClickListener with action 6; the tag names the fragment in the support
                // fragment manager.
                DateRangeSheet(
                    activity.getFilter(),
                    DietItemClickListener(activity, 6)
                ).show(activity.supportFragmentManager, "d-range")
            }
            else -> {
                // Action 4 and every value not matched above end here.
                activity.openScreen(AddLeadActivity::class.java)
            }
        }
    }
}
