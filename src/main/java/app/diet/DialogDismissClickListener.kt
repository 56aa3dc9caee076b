package app.diet

import android.content.DialogInterface
import android.view.View

/** The cancel button of a cancel-order dialog (kind 1: diet plan, 3: workout plan): closes it. */
class DialogDismissClickListener(private val dialog: DialogInterface, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
