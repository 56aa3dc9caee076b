package app.validation

import android.widget.EditText
import app.ui3.editTextTrimmedValue
import com.obdazo.ims.views.custom.AppTextInputLayout
import java.text.DateFormat
import java.util.Calendar

/**
 * Form helpers on the input layouts and date fields of the screens.
 *
 * The three-argument checks take the view, its name and the layout to read: the view must not be
 * null (the name is the message), and the result is read from the layout's trimmed text.
 */
object FieldValidator {

    /** Length of the trimmed text of [layout]; 0 means the field is empty. */
    @JvmStatic
    fun textLength(view: AppTextInputLayout?, name: String, layout: AppTextInputLayout): Int {
        checkNotNull(view) { name }
        return layout.editTextTrimmedValue.length
    }

    /** Same as [textLength]: 0 means the field is empty and so invalid. */
    @JvmStatic
    fun validate(view: AppTextInputLayout?, name: String, layout: AppTextInputLayout): Int =
        textLength(view, name, layout)

    /** Same as [textLength], for a field filled from a list: 0 means nothing was selected. */
    @JvmStatic
    fun validateSelection(view: AppTextInputLayout?, name: String, layout: AppTextInputLayout): Int =
        textLength(view, name, layout)

    /** The field's trimmed text as a number, or null when it is empty or not a number. */
    @JvmStatic
    fun floatValue(view: AppTextInputLayout?, name: String, layout: AppTextInputLayout): Float? {
        checkNotNull(view) { name }
        return layout.editTextTrimmedValue.toFloatOrNull()
    }

    @JvmStatic
    fun readFloat(view: AppTextInputLayout?, name: String, layout: AppTextInputLayout): Float? =
        floatValue(view, name, layout)

    @JvmStatic
    fun parseFloatField(view: AppTextInputLayout?, name: String, layout: AppTextInputLayout): Float? =
        floatValue(view, name, layout)

    /** Length of the trimmed text of [layout] (0 when there is no layout). */
    @JvmStatic
    fun getLength(layout: AppTextInputLayout?): Int = layout?.editTextTrimmedValue?.length ?: 0

    /** The trimmed text of [layout] as a number, or null when it is empty or not a number. */
    @JvmStatic
    fun getNumber(layout: AppTextInputLayout?): Float? = layout?.editTextTrimmedValue?.toFloatOrNull()

    /** Shows the time of [calendar] in [editText], formatted with [format]. */
    @JvmStatic
    fun setDateText(calendar: Calendar, format: DateFormat, editText: EditText) {
        editText.setText(format.format(calendar.time))
    }

    @JvmStatic
    fun setFormattedDate(calendar: Calendar, format: DateFormat, editText: EditText) =
        setDateText(calendar, format, editText)

    @JvmStatic
    fun updateDateField(calendar: Calendar, format: DateFormat, editText: EditText) =
        setDateText(calendar, format, editText)

    /** Fills the picker field [editText] with the starting value of [calendar]. */
    @JvmStatic
    fun attachDatePicker(calendar: Calendar, format: DateFormat, editText: EditText) =
        setDateText(calendar, format, editText)

    @JvmStatic
    fun setFormattedTime(calendar: Calendar, format: DateFormat, editText: EditText) =
        setDateText(calendar, format, editText)

    @JvmStatic
    fun applyTime(calendar: Calendar, format: DateFormat, editText: EditText) =
        setDateText(calendar, format, editText)
}
