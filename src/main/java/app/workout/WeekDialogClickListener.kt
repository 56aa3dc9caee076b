/*
 * Drives a chain of list dialogs for copying workout days, and the value of choice selects the
 * stage. At stage 0, a pick that mentions a week opens a list of weeks whose clicks are handled by
 * a stage-2 listener. Any other pick at stage 0 opens the activity's copy dialog. Stage 1 copies
 * one day and stage 2 a whole week, both through confirmCopy.
 */
package app.workout

import android.content.DialogInterface
import com.gymindia.partner.R
import com.obdazo.ims.features.workout.WeekDayListActivity
import app.ui3.CancelClickListener
import androidx.appcompat.app.AlertDialog

class WeekDialogClickListener(
    private val items: ArrayList<String>, private val activity: WeekDayListActivity
) :
    DialogInterface.OnClickListener {

    constructor(
        activity: WeekDayListActivity,
        items: ArrayList<String>,
        choice: Int
    ) : this(items, activity) {
        this.choice = choice
    }

    private var choice: Int = 0

    override fun onClick(dialog: DialogInterface?, which: Int) {
        if (choice == 0) {
            val summary = items[which]
            if (summary.contains("week", ignoreCase = true)) {
                val weeks = ArrayList<String>()
                // The until bound excludes totalWeeks, so totalWeeks 4 lists Week 1 to Week 3, and
                // a value of 1 or less gives an empty list.
                for (week in 1 until activity.weekSummaryVo.totalWeeks) {
                    weeks.add("Week $week")
                }
                val alertDialog = AlertDialog.Builder(activity)
                alertDialog.setTitle("Copy From")
                alertDialog.setItems(
                    weeks.toTypedArray(),
                    WeekDialogClickListener(activity, weeks, 2)
                )
                alertDialog.setPositiveButton(R.string.caption_dismiss, CancelClickListener(9))
                alertDialog.show()
            } else {
                activity.showCopyDialog()
            }
        } else if (choice == 1) {
            val summary = items[which]
            // List positions start at zero, so the first item maps to day 1.
            val day = (which + 1)
            activity.confirmCopy(summary, day.toString())
        } else {
            // The chosen week is copied as its seven days
            val summary = items[which]
            val day = (which + 1)
            val daysToCopy = ArrayList<Int>()
            // For example, which 1 gives week 2, so days 8 through 14 are sent as
            // "8,9,10,11,12,13,14".
            val startDay = ((day - 1) * 7) + 1
            val endDay = day * 7
            for (day in startDay..endDay) {
                daysToCopy.add(day)
            }
            activity.confirmCopy(summary, daysToCopy.joinToString(","))
        }
    }
}
