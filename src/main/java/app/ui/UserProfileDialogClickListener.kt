/*
 * Handles dialog choices on the user profile screen, with the action fixed per instance. 0 unlinks
 * the user and observes the result, 1 sends the picked message template over WhatsApp, and any
 * other value opens WhatsApp with an empty message.
 */
package app.ui

import android.content.DialogInterface
import app.navigation.AppUtils.shareViaWhatsApp
import com.obdazo.ims.features.user.UserProfileActivity
import com.obdazo.ims.model.MsgTemplateVo

class UserProfileDialogClickListener(
    private val activity: UserProfileActivity,
    private val action: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (action) {
            0 -> {
                // Throws if the user or the user's token is null.
                activity.viewModel.unlinkUser(activity.user!!.token!!).observe(activity, UserProfileObserver(activity, 3))
            }
            1 -> {
                val user = activity.user
                val mobile = user?.formatMobile(true)
                // which is the tapped row, used as an index into msgTemplates; a null template
                // text is sent as an empty string.
                val template = activity.msgTemplates.get(which) as MsgTemplateVo
                val templateText = template.templateText
                shareViaWhatsApp(activity, mobile, templateText ?: "")
            }
            else -> {
                val user = activity.user
                val mobile = user?.formatMobile(true)
                shareViaWhatsApp(activity, mobile, "")
            }
        }
    }
}
