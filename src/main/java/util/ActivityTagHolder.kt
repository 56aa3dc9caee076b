package util

import android.app.Activity
import android.content.Intent
import app.notification.NotificationItem
import com.obdazo.ims.features.notification.NotificationDialogActivity

/** Opens screens for notifications the main screen receives. */
object ActivityTagHolder {
    /** Shows a media notification (its body is an image address) in the notification popup. */
    fun openMediaNotification(activity: Activity, notification: NotificationItem) {
        activity.startActivity(
            Intent(activity, NotificationDialogActivity::class.java).putExtra("data", notification)
        )
    }
}
