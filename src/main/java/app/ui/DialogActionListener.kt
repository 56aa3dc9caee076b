/*
 * Runs one of two actions when a dialog item is clicked, fixed by which constructor built the
 * listener. Cancel mode passes an order and title to the profile screen's cancel dialog. WhatsApp
 * mode opens a chat with the stored title and text. onClick casts value back to the type its
 * constructor stored.
 */
package app.ui

import android.app.Activity
import android.content.DialogInterface
import app.navigation.AppUtils
import com.obdazo.ims.features.user.UserProfileActivity
import com.obdazo.ims.model.OrderVo
import java.io.Serializable

class DialogActionListener : DialogInterface.OnClickListener {
    val activity: Activity
    val value: Serializable
    val title: String
    val actionType: Int

    constructor(activity: UserProfileActivity, obj: OrderVo, title: String) {
        this.actionType = ACTION_CANCELAPPOINT
        this.activity = activity
        this.value = obj
        this.title = title
    }

    constructor(context: Activity, title: String, text: String) {
        this.actionType = ACTION_WHATSAPP
        this.activity = context
        this.title = title
        this.value = text
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        if (actionType == ACTION_CANCELAPPOINT) {
            val userProfileActivity = activity as UserProfileActivity
            userProfileActivity.showCancelDialog(value as OrderVo, title)
        } else {
            // which: 0 = WhatsApp, 1 = WhatsApp Business
            val text = value as String
            // which is the tapped item index: 0 and 1 pick the two WhatsApp package names, and any
            // other index does nothing.
            if (which == 0) {
                AppUtils.openWhatsAppChat(activity, "com.whatsapp", title, text)
            } else if (which == 1) {
                AppUtils.openWhatsAppChat(activity, "com.whatsapp.w4b", title, text)
            }
        }
    }

    companion object {
        private const val ACTION_CANCELAPPOINT = 0
        private const val ACTION_WHATSAPP = 1
    }
}
