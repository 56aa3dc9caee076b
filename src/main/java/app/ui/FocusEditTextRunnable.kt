/*
 * Runnable that, for action 0, focuses an edit text and calls toggleKeyboard; for any other action
 * it only calls toggleKeyboard.
 */
package app.ui

import android.widget.EditText
import app.ui3.toggleKeyboard

class FocusEditTextRunnable(val editText: EditText, val action: Int) : Runnable {
  override fun run() {
    when(this.action) {
      0 -> {
        editText.requestFocus()
        editText.toggleKeyboard()
      }
      else -> {
        editText.toggleKeyboard()
      }
    }
  }
}
