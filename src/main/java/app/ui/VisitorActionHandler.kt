package app.ui

import android.content.Intent
import android.net.Uri
import app.adapters.DialogActionListener
import app.diet.ItemActionDialogListener
import app.dialog.AlertDialogBuilder
import app.navigation.AppUtils as MessagingUtils
import com.gymindia.partner.R
import com.obdazo.ims.features.user.VisitorListActivity
import com.obdazo.ims.model.UserVo

/**
 * Handles per-visitor UI actions (delete, SMS, WhatsApp, lead conversion, call).
 *
 * Shows confirmation dialogs before deleting a visitor or converting a lead.
 */
class VisitorActionHandler(val activity: VisitorListActivity) {

    /**
     * Runs the action for a visitor row selected by [action]:
     * -1=Delete, 1=SMS, 2=WhatsApp, 3=Convert Lead, other=Call.
     */
    fun showUserActions(userVo: UserVo, action: Int, position: Int) {
        // position is used only by the delete path, which passes it on to the dialog listener.
        when (action) {
            -1    -> showDeleteConfirmationDialog(userVo, position)
            1     -> {
                // SENDTO with an smsto: URI opens a messaging app addressed to the number, without
                // sending anything itself.
                val phone = userVo.formatMobile()!!
                val intent = Intent("android.intent.action.SENDTO")
                intent.data = Uri.parse("smsto:$phone")
                activity.startActivity(intent)
            }
            // WhatsApp uses formatMobile(true), unlike SMS and calls, which use the default
            // formatting.
            2     -> MessagingUtils.shareViaWhatsApp(activity, userVo.formatMobile(true), "")
            3     -> showVisitorConvertConfirmDialog(userVo)
            else  -> app.navigation.AppUtils.dialPhone(activity, userVo.formatMobile()!!)
        }
    }

    private fun showVisitorConvertConfirmDialog(userVo: UserVo) {
        val dialog = AlertDialogBuilder(activity)
        dialog.setTitle("Convert Lead")
        dialog.applyDefaults()
        dialog.setMessage("${userVo.name} add as a customer?")
        // Nothing is converted until Yes is pressed; the listener receives userVo to act on.
        dialog.setPositiveButton("Yes", DialogActionListener(14, activity, userVo))
        dialog.setNegativeButton(R.string.caption_cancel, CancelDialogListener(0))
        dialog.show()
    }

    private fun showDeleteConfirmationDialog(userVo: UserVo, position: Int) {
        val dialog = AlertDialogBuilder(activity)
        dialog.setTitle("Delete ${userVo.name}?")
        dialog.applyDefaults()
        dialog.setMessage("This action cannot be undone.")
        // The listener receives both userVo and position; nothing is deleted before Yes is
        // pressed.
        dialog.setPositiveButton("Yes, delete it", ItemActionDialogListener(activity, userVo, position, 12))
        dialog.setNegativeButton(R.string.caption_cancel, MiscDialogClickListener(29))
        dialog.show()
    }

    /** A row icon's action (the row icons call showUserActions by this name). */
    fun onItemAction(userVo: UserVo, action: Int, position: Int) = showUserActions(userVo, action, position)
}
