/*
 * Text input layout that hides the error icon and ties error display to whether an error text is
 * present. It also accepts errors as string resources, and after inflation it attaches an
 * error-clearing watcher to its edit text.
 */
package com.obdazo.ims.views.custom

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet

import androidx.annotation.StringRes

import com.google.android.material.textfield.TextInputLayout

class AppTextInputLayout : TextInputLayout {
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {


        // Hide the error icon
        setErrorIconDrawable(0)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Done after inflation because the child edit text is only attached by then; a layout
        // without one gets no watcher.
        editText?.addTextChangedListener(ErrorClearingTextWatcher(this, 4))
    }

    override fun setError(error: CharSequence?) {
        super.setError(error)
        // Null or empty errors also switch error display off, so setting one clears both the text
        // and the error area.
        isErrorEnabled = !TextUtils.isEmpty(error)
    }

    fun setError(@StringRes resId: Int) {
        error = context.getString(resId)
    }
}
