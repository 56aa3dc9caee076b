package app.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.mapper.ResponseMapper
import com.gymindia.partner.R
import com.obdazo.ims.features.dashboard.MainActivity

private const val CHANNEL_ID = "general"

/**
 * Posts [msg] in the status bar; [bitmap] (a media notification's picture) is shown expanded.
 * Tapping it opens the main screen with the notification as "data", which handles it.
 */
fun ResponseMapper.showNotification(context: Context, msg: NotificationItem, bitmap: Bitmap? = null) {
    val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(CHANNEL_ID) == null) {
        manager.createNotificationChannel(
            NotificationChannel(CHANNEL_ID, context.getString(R.string.notification_channel), NotificationManager.IMPORTANCE_DEFAULT)
        )
    }
    val intent = Intent(context, MainActivity::class.java)
        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        .putExtra("data", msg)
    // A chat message is keyed by its member's id: the chat screen cancels that id when it opens.
    val requestCode = (if (msg.type == "CHAT_MESSAGE") msg.parseChat()?.clientId else null) ?: msg.id ?: msg.time.toInt()
    val pending = PendingIntent.getActivity(
        context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )
    val builder = NotificationCompat.Builder(context, CHANNEL_ID)
        .setSmallIcon(R.drawable.ic_baseline_notifications_24)
        .setContentTitle(msg.title)
        .setContentText(msg.plainBody)
        .setAutoCancel(true)
        .setContentIntent(pending)
    if (bitmap != null) {
        builder.setLargeIcon(bitmap)
        builder.setStyle(NotificationCompat.BigPictureStyle().bigPicture(bitmap))
    } else {
        builder.setStyle(NotificationCompat.BigTextStyle().bigText(msg.plainBody))
    }
    if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
        manager.notify(requestCode, builder.build())
    }
}
