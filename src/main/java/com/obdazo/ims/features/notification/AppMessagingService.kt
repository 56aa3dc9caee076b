package com.obdazo.ims.features.notification

import androidx.lifecycle.MutableLiveData
import app.mapper.ResponseMapper
import app.notification.LoadImageLambda
import app.notification.NotificationItem
import app.notification.showNotification
import app.viewmodel.di.ActivityScopedImpl
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.obdazo.ims.GymApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * The app's messaging service: the push host hands it each message. The message becomes a
 * [NotificationItem] (data "title", "body", "type", "extra"; the notification part's title and
 * body when the data has none), which is stored in the `notification` table (the list, the badge
 * and the unread-alert pop-up read it there) and posted in the status bar; a tap opens the main
 * screen with it. A MEDIA_* message's body is its picture, loaded first (LoadImageLambda).
 */
class AppMessagingService : FirebaseMessagingService() {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    override fun onMessageReceived(message: RemoteMessage) {
        val data = message.data
        val item = NotificationItem(
            title = data["title"] ?: message.notification?.title,
            body = data["body"] ?: message.notification?.body,
            type = data["type"],
            chatJson = data["extra"],
            time = System.currentTimeMillis()
        )
        val repository = ((application as GymApp).getComponent() as ActivityScopedImpl).notificationRepository()
        scope.launch {
            // Stored first, so the posted notification carries its row id.
            repository.sync(item, MutableLiveData())
            if (item.isMedia) {
                LoadImageLambda(this@AppMessagingService, item).invoke(this)
            } else {
                ResponseMapper.showNotification(this@AppMessagingService, item)
            }
        }
    }
}
