package ui

import android.view.View

/** Makes this view inactive (not clickable or editable). */
fun View.disable() {
    isEnabled = false
}
