package app.util

import android.widget.EditText
import java.text.DateFormat
import java.util.Calendar
import java.util.TimeZone

/** Shows this calendar's time in [editText], formatted with [format]. */
fun Calendar.formatInto(format: DateFormat, editText: EditText) {
    editText.setText(format.format(time))
}

/**
 * Sets this calendar's date to the day of [utcMillis], the UTC midnight a material date picker
 * returns for the chosen day; the time of day is kept.
 */
fun Calendar.setPickedDay(utcMillis: Long) {
    val utc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { timeInMillis = utcMillis }
    set(utc.get(Calendar.YEAR), utc.get(Calendar.MONTH), utc.get(Calendar.DAY_OF_MONTH))
}
