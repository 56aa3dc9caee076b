package app.ui

import android.widget.EditText
import app.navigation.AppUtils
import app.util.formatInto
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener
import java.util.Calendar
import java.util.TimeZone

class CalendarDateListener(private val calendar: Calendar, private val editText: EditText?, private val owner: CxSubPlanFragment) : MaterialPickerOnPositiveButtonClickListener<Long> {

    override fun onPositiveButtonClick(selection: Long) {
        // The calendar is set before formatting, so the text shows the picked date. The end date
        // is refreshed even when editText is null.
        // The picker returns UTC midnight of the chosen day; that day's date is copied.
        val picked = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { timeInMillis = selection }
        calendar.set(picked.get(Calendar.YEAR), picked.get(Calendar.MONTH), picked.get(Calendar.DAY_OF_MONTH))
        editText?.let { calendar.formatInto(AppUtils.getDateFormat(), it) }
        owner.updateEndDate()
    }
}
