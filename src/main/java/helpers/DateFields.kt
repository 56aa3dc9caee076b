package helpers

import android.widget.EditText
import app.validation.FieldValidator
import java.text.DateFormat
import java.util.Calendar

/** Shows the date of [calendar] in [editText], formatted with [format]. */
fun setFormattedDate(calendar: Calendar, format: DateFormat, editText: EditText) =
    FieldValidator.setDateText(calendar, format, editText)
