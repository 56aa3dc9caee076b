package app.ui3

import com.obdazo.ims.model.ErrorCount
import com.obdazo.ims.views.custom.AppTextInputLayout

/** Marks this field with [errorRes] and counts it in [counter] when it is empty (validateRequired). */
fun AppTextInputLayout.set(errorRes: Int, counter: ErrorCount) = validateRequired(errorRes, counter)
