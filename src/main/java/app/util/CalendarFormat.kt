package app.util

import android.widget.EditText
import java.text.DateFormat
import java.util.Calendar

/** Shows this calendar's time in [editText], formatted with [format]. */
fun Calendar.formatInto(format: DateFormat, editText: EditText) {
    editText.setText(format.format(time))
}
