/*
 * Shows a yes-or-no alert before leaving an activity; Cancel only closes the dialog and the
 * activity stays open.
 */
package app.common

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import app.dialogs.MultiClickListener
import com.gymindia.partner.R

/** Asks before leaving [activity]; OK (MultiClickListener action 1) finishes it. */
class ExitConfirmation(val activity: Activity) {

    /**
     * Each call builds and shows a new dialog; no reference to it is kept.
     */
    fun show() {
        AlertDialog.Builder(activity)
            .setTitle(R.string.alert)
            .setMessage(R.string.exit_confirm)
            .setPositiveButton(R.string.caption_ok, MultiClickListener(this, 1))
            .setNegativeButton(R.string.caption_cancel, null)
            .show()
    }
}
