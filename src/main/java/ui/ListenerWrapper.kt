package ui

import android.app.Activity

/**
 * The screen a template picker sheet was opened from, and how the pick is used there: type 0
 * fills the open add form, any other type opens the add form with the picked template.
 */
class ListenerWrapper(val activity: Activity, val type: Int)
