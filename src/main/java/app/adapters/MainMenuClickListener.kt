/*
 * Routes the main screen's toolbar clicks by a kind fixed at construction: kinds 0 to 2 open the
 * notifications, chat list and gym QR screens, kind 3 lists the quick actions in a dialog, and any
 * other kind opens the partner plan info screen.
 */
package app.adapters

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.gymindia.partner.R
import com.obdazo.ims.features.dashboard.MainActivity
import com.obdazo.ims.features.notification.NotificationActivity
import com.obdazo.ims.features.user.ChatUserListActivity
import com.obdazo.ims.features.user.GymQRActivity
import com.obdazo.ims.features.user.PrtPlanInfoActivity

/**
 * The main screen's toolbar buttons; kind tells which: 0 notifications, 1 chats, 2 the gym's QR
 * code, 3 the quick actions menu, 4 the partner plan warning.
 */
class MainMenuClickListener(private val activity: MainActivity, private val kind: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> activity.openScreen(NotificationActivity::class.java)
            1 -> activity.openScreen(ChatUserListActivity::class.java)
            2 -> activity.openScreen(GymQRActivity::class.java)
            3 -> {
                // The actions are read on each click; the dialog shows their titles in the same
                // order, so DialogActionListener maps a picked index back to the action in this
                // list.
                val actions = activity.dbMoreAction.getActions()
                AlertDialog.Builder(activity)
                    .setItems(actions.map { it.title }.toTypedArray(), DialogActionListener(0, actions, activity))
                    .setNegativeButton(R.string.caption_cancel, null)
                    .show()
            }
            else -> activity.openScreen(PrtPlanInfoActivity::class.java)
        }
    }
}
