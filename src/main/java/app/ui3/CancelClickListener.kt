package app.ui3

import android.content.DialogInterface

/**
 * Merged dialog-button listener: every call site (each its own kind) uses it as the cancel, dismiss
 * or "change date" button of an alert dialog, and each of those only closes the dialog.
 */
class CancelClickListener(private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
    }
}
