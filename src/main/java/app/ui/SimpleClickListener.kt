package app.ui

import android.view.View

/**
 * Takes a tap and does nothing with it, so the tap does not reach the row's own listener (the int
 * is the call site's number).
 */
class SimpleClickListener(private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {}
}
