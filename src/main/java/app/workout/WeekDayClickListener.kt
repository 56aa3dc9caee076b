/*
 * Handles clicks on the week-day list screen by id. Id 0 goes back. Any other id is ignored while
 * a reload is pending. Otherwise day 1 of a week after the first gets a menu to copy the week or
 * the day, and every other case calls showCopyDialog directly.
 */
package app.workout

import android.view.View
import app.dialog.AlertDialogBuilder
import app.ui.WorkoutListDialogClickListener
import com.gymindia.partner.R
import com.obdazo.ims.features.workout.WeekDayListActivity

class WeekDayClickListener(private val activity: WeekDayListActivity, val id: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (id) {
            0 -> {
                activity.onBackPressed()
            }
            else -> {
                // WeekDayResultObserver clears reloadPending once plan data arrives successfully,
                // so copy actions stay blocked until then.
                if (!activity.reloadPending) {
                    val dialogItems = ArrayList<String>()
                    // Week 2 on day 1 shows the menu. Week 1 on day 1, or week 2 on day 3, goes
                    // straight to showCopyDialog.
                    if (activity.weekSummaryVo.weekNum > 1 && activity.selectedDay == 1) {
                        dialogItems.add("Copy Week")
                        dialogItems.add("Copy Day")
                        val alertDialog = AlertDialogBuilder(activity)
                        alertDialog.setTitle("Action")
                        // The items are shown in list order, "Copy Week" at index 0 and "Copy Day"
                        // at index 1. The same list goes to WeekDialogClickListener.
                        alertDialog.setItems(dialogItems.toTypedArray(), WeekDialogClickListener(dialogItems, activity))
                        alertDialog.setNegativeButton(R.string.caption_dismiss, WorkoutListDialogClickListener(5))
                        alertDialog.show()
                    } else {
                        activity.showCopyDialog()
                    }
                }
            }

        }
    }

}
