/*
 * Handles the positive button of a Material date picker: the picked timestamp sets the day in a
 * shared Calendar. Then either an EditText gets the formatted date, or a user list screen shows
 * the date and reloads its users. kind chooses the branch, and view must be of the matching type.
 */
package app.ui

import android.view.KeyEvent
import android.widget.EditText
import androidx.appcompat.widget.AppCompatTextView
import app.validation.FieldValidator as InputValidator
import app.navigation.AppUtils
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener
import com.gymindia.partner.R
import com.obdazo.ims.features.user.UserListActivity
import app.util.setPickedDay
import java.util.Calendar

class CalendarDateSelectedListener(
    private val calendar: Calendar,
    private val view: KeyEvent.Callback?,
    private val kind: Int
) : MaterialPickerOnPositiveButtonClickListener<Any?> {
    override fun onPositiveButtonClick(selection: Any?) {
        when (kind) {
            0 -> {
                val editText = view as EditText?
                val timestamp = selection as Long
                // The picker returns UTC midnight of the chosen day; that day's date is copied.
                calendar.setPickedDay(timestamp)
                if (editText != null) {
                    InputValidator.setFormattedDate(calendar, AppUtils.dateFormat, editText)
                }
            }
            else -> {
                // For any kind other than 0, view must be a UserListActivity or this cast throws.
                // The label is formatted from the activity's own calendar before loadUsers runs.
                val activity = view as UserListActivity
                val selectedMillis = selection as Long
                calendar.setPickedDay(selectedMillis)
                val txtDateValue = activity.findViewById<AppCompatTextView>(R.id.txtDateValue)
                txtDateValue.setText(AppUtils.dateFormat.format(activity.calendar.getTime()))
                activity.loadUsers()
            }
        }
    }
}
