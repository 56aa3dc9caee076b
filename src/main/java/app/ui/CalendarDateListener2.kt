/*
 * Turns a date picked in a DatePickerDialog into updates on one of four host screens, chosen by
 * action. Every branch writes the date into the shared calendar and, when a field is given, shows
 * it there. Action 0 then opens a time picker that writes into the same calendar and field.
 * Actions 1 to 3 have the host recompute its end value.
 */
package app.ui

import android.app.DatePickerDialog
import android.widget.DatePicker
import android.widget.EditText
import app.base.BaseActivity
import app.validation.FieldValidator
import app.diet.PlanActionClickListener
import app.navigation.AppUtils
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import com.obdazo.ims.features.user.AddAttendanceActivity
import com.obdazo.ims.features.user.ApprovePlanOrderActivity
import com.obdazo.ims.features.user.AssignSubPlanActivity
import com.obdazo.ims.features.user.AssignWPlanActivity
import java.util.Calendar

/**
 * Listener for date selection from the calendar.
 * Handles date and time input based on the selected action.
 */
class CalendarDateListener2(
    val calendar: Calendar,
    val dateField: EditText?,
    val host: BaseActivity?,
    val action: Int
) : DatePickerDialog.OnDateSetListener {

    /**
     * DatePicker reports a zero-based month, as Calendar expects, so March 5 arrives as month 2.
     * set(year, month, day) leaves the hour and minute already in the calendar unchanged.
     */
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        when (action) {
            0 -> {
                // Each branch casts host to a fixed screen type, so action must match the activity
                // that built this listener.
                val activity = host as AddAttendanceActivity
                calendar.set(year, month, dayOfMonth)
                if (dateField != null) {
                    // This uses the date-and-time format rather than dateFormat, because this
                    // branch goes on to ask for a time.
                    FieldValidator.updateDateField(calendar, AppUtils.dateTimeFormat, dateField)
                }
                // After the date, let the user pick the time as well
                val builder = MaterialTimePicker.Builder()
                builder.setTimeFormat(TimeFormat.CLOCK_12H)
                // The picker starts at the calendar's current time, so 14:30 is shown as 2:30 PM
                // in 12-hour mode.
                builder.setHour(calendar[Calendar.HOUR_OF_DAY])
                builder.setMinute(calendar[Calendar.MINUTE])
                val timePicker = builder.build()
                // The confirm handler gets the same calendar and field, so the chosen time joins
                // the date already set.
                val l = PlanActionClickListener(calendar, dateField, timePicker, 1)
                timePicker.addOnPositiveButtonClickListener(l)
                timePicker.show(activity.supportFragmentManager, "t00")
            }

            1 -> {
                val activity = host as ApprovePlanOrderActivity
                calendar.set(year, month, dayOfMonth)
                if (dateField != null) {
                    FieldValidator.updateDateField(calendar, AppUtils.dateFormat, dateField)
                }
                // This runs only after the calendar and field hold the new date.
                activity.updateEndTime()
            }

            2 -> {
                val activity = host as AssignSubPlanActivity
                calendar.set(year, month, dayOfMonth)
                if (dateField != null) {
                    FieldValidator.updateDateField(calendar, AppUtils.dateFormat, dateField)
                }
                activity.updateEndDate()
            }

            else -> {
                // Any action other than 0, 1 or 2 lands here, including negative values.
                val activity = host as AssignWPlanActivity
                calendar.set(year, month, dayOfMonth)
                if (dateField != null) {
                    FieldValidator.updateDateField(calendar, AppUtils.dateFormat, dateField)
                }
                activity.updateEndDate()
            }
        }

    }
}
