/*
 * Handles taps on a message template row in MsgTemplateAdapter: mode 0 opens
 * AddMsgTemplateActivity with the template passed as a parcel, and any other mode asks for
 * confirmation before deletion.
 */
package app.ui

import android.view.View
import app.diet.ItemActionDialogListener
import app.dialog.AlertDialogBuilder
import com.gymindia.partner.R
import com.obdazo.ims.features.user.AddMsgTemplateActivity
import com.obdazo.ims.features.user.MsgTemplateListActivity
import com.obdazo.ims.model.MsgTemplateVo

class MsgTemplateClickListener(
    private val owner: MsgTemplateAdapter,
    private val template: MsgTemplateVo,
    private val position: Int,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                owner.callback.activity.openScreenWithParcel(AddMsgTemplateActivity::class.java, template)
            }

            else -> {
                // The dialog title names the template. Only the positive button carries the
                // template and its position, handing them to ItemActionDialogListener, while
                // cancel goes to SimpleDialogClickListener.
                val activity: MsgTemplateListActivity = owner.callback.activity
                val builder = AlertDialogBuilder(activity)
                builder.setTitle("Delete ${template.templateName}?")
                builder.applyDefaults()
                builder.setMessage("This action cannot be undone.")
                builder.setPositiveButton("Yes, delete it", ItemActionDialogListener(activity, template, position, 7))
                builder.setNegativeButton(R.string.caption_cancel, SimpleDialogClickListener(8))
                builder.show()
            }
        }
    }
}
