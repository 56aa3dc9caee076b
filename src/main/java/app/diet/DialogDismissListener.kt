package app.diet

import android.app.Dialog
import android.view.View

/** The cancel button of a dialog's own layout: closes [dialog]. [kind] only tells the buttons apart. */
class DialogDismissListener(private val dialog: Dialog, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
    }
}
