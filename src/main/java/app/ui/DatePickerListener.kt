/*
 * Handles a date picked in a DatePickerDialog: sets year, month and day on the shared Calendar, so
 * anyone holding it sees the change, then writes the date into the EditText through
 * FieldValidator.setDateText with AppUtils.dateFormat. Modes 0, 1 and 2 skip the text step when
 * the EditText is null.
 */
package app.ui

import android.app.DatePickerDialog
import android.widget.DatePicker
import android.widget.EditText
import app.navigation.AppUtils
import app.validation.FieldValidator
import java.util.Calendar

// mode selects the calling screen; the last mode requires a non-null EditText
class DatePickerListener(
    private val calendar: Calendar,
    private val editText: EditText?,
    private val mode: Int
) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        when (mode) {
            0 -> {
                // Calendar and DatePicker both count months from zero, so the third month arrives
                // and is stored as 2.
                calendar.set(year, monthOfYear, dayOfMonth)
                if (editText != null) {
                    FieldValidator.setDateText(calendar, AppUtils.dateFormat, editText)
                }
            }
            1 -> {
                calendar.set(year, monthOfYear, dayOfMonth)
                if (editText != null) {
                    FieldValidator.setDateText(calendar, AppUtils.dateFormat, editText)
                }
            }
            2 -> {
                calendar.set(year, monthOfYear, dayOfMonth)
                if (editText != null) {
                    FieldValidator.setDateText(calendar, AppUtils.dateFormat, editText)
                }
            }
            else -> {
                calendar.set(year, monthOfYear, dayOfMonth)
                // Every mode value other than 0, 1 or 2 reaches this branch, where a null EditText
                // throws NullPointerException.
                FieldValidator.setDateText(calendar, AppUtils.dateFormat, editText!!)
            }
        }
    }
}
