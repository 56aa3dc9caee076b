package com.obdazo.ims.features.notification

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.gymindia.partner.R

/** A plain message with a title and an OK button. */
class MessageDialog(private val context: Context) {

    fun show(title: String, message: String) {
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.caption_ok) { dialog, _ -> dialog.dismiss() }
            .show()
    }
}
