/*
 * Click handler shared by controls of the user-list screen. The type given at construction picks
 * the action: going back, reloading users, clearing the search box, showing help for the current
 * mode, opening the pending list, or opening a date picker.
 */
package app.ui

import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker
import com.gymindia.partner.R
import com.obdazo.ims.features.user.UserListActivity
import com.obdazo.ims.features.user.UserPendingListActivity
import help.showHelp

class UserListClickListener(
    private val activity: UserListActivity,
    private val type: Int
):View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> activity.onBackPressed()
            1 -> activity.loadUsers()
            2 -> activity.findViewById<AppCompatEditText>(R.id.etSearchBox).setText("")
            3 -> {
                // The help topic follows the activity's mode: modes 2 and 3 have their own topics,
                // and every other mode shows the general one.
                when (activity.mode) {
                    2 -> activity.showHelp("Subscription Expired")
                    3 -> activity.showHelp("No Batch Customers")
                    else -> activity.showHelp("Customers")
                }
            }
            4 -> activity.openScreen(UserPendingListActivity::class.java)
            else -> synchronized(activity) {
                // replaces any open picker with a new one set to the current calendar date
                val now = activity.calendar
                // Dismissing the tracked picker first keeps the activity referencing only the
                // newest picker.
                activity.datePicker?.dismiss()
                val builder = MaterialDatePicker.Builder.datePicker()
                builder.setCalendarConstraints(CalendarConstraints.Builder().build())
                builder.setSelection(now.timeInMillis)
                val picker = builder.build()
                activity.datePicker = picker
                // The listener gets the activity's calendar object itself, with mode 1.
                picker.addOnPositiveButtonClickListener(CalendarDateSelectedListener(now,activity,1))
                activity.datePicker?.show(activity.supportFragmentManager, "date")
            }
        }
    }
}
