package app.ui3

import android.widget.EditText

/** A name is valid when it is not empty and holds only letters, digits, dots and spaces. */
fun EditText.isValidName(): Boolean = isValidPlainText()
