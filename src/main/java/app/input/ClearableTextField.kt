package app.input

import android.widget.EditText

/** A text field with a clear action: the clear click empties [editText], then calls [refresh]. */
interface ClearableTextField {
    val editText: EditText?
    fun refresh()
}
