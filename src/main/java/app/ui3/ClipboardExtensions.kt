package app.ui3

import android.widget.TextView
import app.navigation.AppUtils

/** Copies the view's text to the clipboard. */
fun TextView.copyToClipBoard() = AppUtils.copyToClipboard(context, text.toString())
