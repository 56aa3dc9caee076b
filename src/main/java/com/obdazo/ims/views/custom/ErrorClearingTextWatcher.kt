package com.obdazo.ims.views.custom

import android.text.Editable
import android.text.TextWatcher
import com.google.android.material.textfield.TextInputLayout

/**
 * Text watcher whose [kind] picks what a text change does.
 * 4: clears the error shown on [owner] (an AppTextInputLayout) as soon as its text changes.
 */
class ErrorClearingTextWatcher(private val owner: Any, private val kind: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when (kind) {
            4 -> (owner as TextInputLayout).error = null
        }
    }

    override fun afterTextChanged(s: Editable?) {}
}
