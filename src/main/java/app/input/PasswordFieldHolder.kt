package app.input

import android.widget.EditText

/** A password field with a show/hide toggle: the toggle switches [textView]'s masking, then calls [refresh]. */
interface PasswordFieldHolder {
    val textView: EditText?
    fun refresh()
}
