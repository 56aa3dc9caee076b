package app.ui

import app.ui3.editTextTrimmedValue
import com.obdazo.ims.views.custom.AppTextInputLayout

/** The field's trimmed text as a number, or null when it is empty or not a number. */
val AppTextInputLayout.parseFloat: Float? get() = editTextTrimmedValue.toFloatOrNull()

/** Length of the field's trimmed text; 0 means the required field is empty. */
fun AppTextInputLayout.checkRequired(): Int = editTextTrimmedValue.length
