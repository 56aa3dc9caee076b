package app.notification

import android.content.DialogInterface
import app.adapters.ItemActionHandler
import app.diet.ItemActionDialogListener
import com.obdazo.ims.features.notification.NotificationActivity

/**
 * The notification screen behind its list: a clicked notification is handled by [activity].
 * Action 4 (a tap on a row) marks it read (the notification screen's dialog action 2).
 */
class NotificationListener(val activity: NotificationActivity) : ItemActionHandler {

    override fun onItemAction(item: Any?, position: Int, kind: Int) {
        if (kind != 4) return
        ItemActionDialogListener(activity, item as NotificationItem, position, 2).onClick(null, DialogInterface.BUTTON_POSITIVE)
    }
}
