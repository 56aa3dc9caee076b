/*
 * Handles the toolbar and header clicks on the attendance list screen, with one listener instance
 * per action id fixed at construction. onClick branches on that id: going back, clearing the
 * search box, showing help, choosing a batch, picking a date, or opening the add-attendance screen
 * for any other id. The activity holds the shared state, such as its batches, its calendar and its
 * current date picker.
 */
package app.ui

import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import app.session.HelpCache
import app.sheet.SelectionChangeListener
import com.gymindia.partner.R
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker
import com.obdazo.ims.features.user.AddAttendanceActivity
import com.obdazo.ims.features.user.AttUserListActivity

internal class AttendanceClickListener2(
    private val activity: AttUserListActivity,
    private val actionId: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (actionId) {
            0 -> activity.onBackPressed()
            1 -> activity.findViewById<AppCompatEditText>(R.id.etSearchBox).setText("")
            2 -> HelpCache.showHelp(activity, "Attendance Report")
            // If no batches are loaded yet, it fetches the current user and hands the result to an
            // AttUserListObserver with action 1, without showing the batch dialog here.
            3 -> if (activity.batches.isNotEmpty()) activity.showBatchDialog() else activity.viewModel.fetchCurrentUser().observe(activity, AttUserListObserver(activity, 1))
            // Locking on the activity and dismissing any open picker first means only one picker
            // is stored in activity.datePicker and shown at a time.
            4 -> synchronized(activity) {
                activity.datePicker?.dismiss()
                val date = MaterialDatePicker.Builder.datePicker()
                val constraintsBuilder = CalendarConstraints.Builder()
                val today = MaterialDatePicker.todayInUtcMilliseconds()
                // The picker blocks days after today in UTC, so attendance cannot be picked for a
                // future date.
                constraintsBuilder.setValidator(com.google.android.material.datepicker.DateValidatorPointBackward.before(today))
                date.setCalendarConstraints(constraintsBuilder.build())
                date.setSelection(activity.calendar.timeInMillis)
                val picker = date.build()
                activity.datePicker = picker
                // Confirming the picker passes its selection to SelectionChangeListener with
                // action 1.
                picker.addOnPositiveButtonClickListener(SelectionChangeListener(activity, 1))
                activity.datePicker?.show(activity.supportFragmentManager, "date")
            }

            else -> activity.openScreen(AddAttendanceActivity::class.java)
        }
    }
}
