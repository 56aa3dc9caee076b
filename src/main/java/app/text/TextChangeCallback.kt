package app.text

import android.text.Editable
import android.text.TextWatcher

/** A TextWatcher that reports only the new text, once each change is done. */
abstract class TextChangeCallback(private val kind: Int) : TextWatcher {
    abstract fun onTextChanged(s: String)

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        onTextChanged(s?.toString() ?: "")
    }
}
