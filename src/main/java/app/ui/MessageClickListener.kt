/*
 * Shows a fixed toast for a tapped view, picked by kind: 0 and 1 both show the registration charge
 * text, 2 shows the already-added exercise text, and any other kind does nothing.
 */
package app.ui

import android.view.View
import app.ui3.showToast

class MessageClickListener(private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val alertDialog = v.context
                alertDialog.showToast("Registration Charge")
            }
            1 -> {
                val alertDialog = v.context
                alertDialog.showToast("Registration Charge")
            }
            2 -> {
                val alertDialog = v.context
                alertDialog.showToast("This Exercise is already added")
            }
        }
    }
}
