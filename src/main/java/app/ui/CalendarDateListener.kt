package app.ui

import android.widget.EditText
import app.navigation.AppUtils
import app.util.formatInto
import app.util.setPickedDay
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener
import java.util.Calendar

class CalendarDateListener(private val calendar: Calendar, private val editText: EditText?, private val owner: CxSubPlanFragment) : MaterialPickerOnPositiveButtonClickListener<Long> {

    override fun onPositiveButtonClick(selection: Long) {
        // The calendar is set before formatting, so the text shows the picked date. The end date
        // is refreshed even when editText is null.
        // The picker returns UTC midnight of the chosen day; that day's date is copied.
        calendar.setPickedDay(selection)
        editText?.let { calendar.formatInto(AppUtils.getDateFormat(), it) }
        owner.updateEndDate()
    }
}
