package app.ui

import android.widget.EditText
import app.navigation.AppUtils
import app.util.formatInto
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener
import java.util.Calendar

class CalendarDateListener(private val calendar: Calendar, private val editText: EditText?, private val owner: CxSubPlanFragment) : MaterialPickerOnPositiveButtonClickListener<Long> {

    override fun onPositiveButtonClick(selection: Long) {
        // The calendar is set before formatting, so the text shows the picked date. The end date
        // is refreshed even when editText is null.
        calendar.setTimeInMillis(selection)
        editText?.let { calendar.formatInto(AppUtils.getDateFormat(), it) }
        owner.updateEndDate()
    }
}
