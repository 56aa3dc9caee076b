package com.obdazo.ims.features.notification

import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.mapper.ResponseMapper
import app.notification.LoadImageLambda
import app.notification.NotificationItem
import app.notification.showNotification
import app.session.ChatUnreadCache
import app.viewmodel.di.ActivityScopedImpl
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.gymindia.partner.R
import com.obdazo.ims.GymApp
import com.obdazo.ims.model.ChatVo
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
            // A chat message goes to its open conversation instead of the status bar.
            if (item.type == "CHAT_MESSAGE" && item.parseChat()?.let { handOn(it) } == true) return@launch
            if (item.isMedia) {
                LoadImageLambda(this@AppMessagingService, item).invoke(this)
            } else {
                ResponseMapper.showNotification(this@AppMessagingService, item)
            }
        }
    }

    /**
     * A chat message goes to the conversation that is open with its member (ChatUnreadCache.instance);
     * otherwise it counts as unread for that member. True when the open conversation took it.
     */
    private fun handOn(chat: ChatVo): Boolean {
        val open = ChatUnreadCache.instance?.activity
        if (open != null && !open.isDestroyed && open.currentUser?.id == chat.clientId) {
            open.messages.add(chat)
            open.chatAdapter.notifyItemInserted(open.messages.size - 1)
            open.retryView.showContent()
            open.findViewById<RecyclerView>(R.id.recycleView)?.scrollToPosition(open.messages.size - 1)
            if (open.isInForeground) open.notificationSound.start()
            return true
        }
        val hub = ActivityScopedImpl.provideChatHub((application as GymApp).getComponent() as ActivityScopedImpl)
        val count = hub.getUnreadMap()[chat.clientId.toString()]?.substringBefore(':')?.toIntOrNull() ?: 0
        hub.setUnread(chat.clientId, count + 1, chat.dateString.orEmpty())
        return false
    }
}
