/*
 * Shows a conversation with one user, who is passed as the "extra" intent extra. onPostCreate
 * sends the launch intent through onNewIntent, which sets currentUser, fills the header and starts
 * loadMessages, and every later intent takes the same path. The menu permission item and the
 * user's membership decide whether the reply bar or a notice is shown. While the activity is alive
 * it publishes itself in ChatUnreadCache.instance. When it leaves a conversation it pushes the
 * last message's user id and date to ChatUnreadCache.unreadFlagLive.
 */
package com.obdazo.ims.features.user

import android.app.NotificationManager
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import androidx.activity.viewModels
import com.gymindia.partner.R
import com.obdazo.ims.model.ChatVo
import com.obdazo.ims.model.UserVo
import app.ui3.visibleIf
import kotlinx.android.synthetic.main.activity_gym_chat.*
import retry.RetryLayout
import app.session.ChatUnreadCache
import app.session.MenuPermission
import app.session.SessionManager
import app.ui.ActivityChatAdapter
import app.ui.BaseInjectedActivity
import app.ui.ChatActivityRef
import app.ui.ChatClickListener
import app.ui.ChatLayoutChangeListener
import app.ui.ChatObserver
import app.ui3.loadAvatar
import app.ui3.profileUrl
import javax.inject.Inject

class ChatActivity : BaseInjectedActivity(14) {
    val viewModel = viewModels<UserViewModel>()

    private companion object {
        private const val DEFAULT_STATE = 0
    }

    val messages: ArrayList<ChatVo> = ArrayList()

    @Inject
    lateinit var userSession: SessionManager

    lateinit var chatAdapter: ActivityChatAdapter
    var currentUser: UserVo? = null

    var isInForeground = false
    var isActive = false

    lateinit var notificationSound: MediaPlayer

    @Inject
    lateinit var chatHub: ChatUnreadCache

    @Inject
    lateinit var menuPermission: MenuPermission

    /**
     * Disabling sending also dims the whole action bar to 60% opacity, and enabling it restores
     * full opacity.
     */
    fun setSendEnabled(enabled: Boolean) {
        ivSend.isEnabled = enabled
        actionView.alpha = if (enabled) {
            1f
        } else {
            0.6f
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Without a UserVo there is no conversation to show, so the activity finishes.
        // onPostCreate then sees a null currentUser and skips the rest of its setup.
        val newUser =
            intent.getSerializableExtra("extra") as? UserVo ?: run {
                finish()
                return
            }

        // Reopening the same user, for example user 5 while user 5 is shown, keeps the current
        // messages and skips the reload.
        if (currentUser != null && currentUser!!.id == newUser.id) return

        // This runs before currentUser is replaced, so the read marker is pushed for the
        // conversation being left.
        markLastMessageRead()

        tvTitle.text = newUser.name
        loadAvatar(ivUser, profileUrl(newUser.profileImage))

        currentUser = newUser
        loadMessages()
    }

    lateinit var retryView: RetryLayout

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        onNewIntent(intent)
        // Stops setup when onNewIntent found no user, so notificationSound stays uninitialized.
        // onDestroy checks for this.
        if (currentUser == null) return

        notificationSound = MediaPlayer.create(this, R.raw.sound)
        val addMessage = menuPermission.findMenuItem(17)

        // With add permission, the notice shows only for non-members. Without add permission, it
        // always shows.
        tvNoPermission.visibleIf(
            if (addMessage?.isAdd == true) {
                !currentUser!!.isMember
            } else {
                true
            }
        )

        // The reply bar needs add permission and a member who is not deleted. With add permission,
        // a non-deleted member sees the bar and no notice.
        actionView.visibleIf(
            if (addMessage?.isAdd == true) {
                currentUser!!.isMember && !currentUser!!.isDeleted
            } else {
                false
            }
        )
        // The text depends only on the permission. With permission, the notice is visible only for
        // non-members, so the "no longer part of gym" wording fits.
        tvNoPermission.text =
            if (addMessage?.isAdd == true) {
                "This customer is no longer part of gym."
            } else {
                "You don't have permission to reply"
            }

        retryView = RetryLayout(retry_frame) {
            loadMessages()
        }

        // If the session has no user, the adapter gets 0 as the current user's id.
        val currentUserId: Int = userSession.getUser()?.id ?: DEFAULT_STATE
        chatAdapter = ActivityChatAdapter(currentUserId, 1, messages)
        recycleView.adapter = chatAdapter

        ivSend.setOnClickListener(
            ChatClickListener(this, DEFAULT_STATE)
        )

        recycleView.addOnLayoutChangeListener(ChatLayoutChangeListener(this))

        ivBack.setOnClickListener(
            ChatClickListener(
                this, 1
            )
        )
        ivUser.setOnClickListener(
            ChatClickListener(
                this, 2
            )
        )
        // This static slot is cleared in onDestroy.
        ChatUnreadCache.instance = ChatActivityRef(this)
    }

    fun loadMessages() {
        val viewModel = viewModel.value
        // Both !! operators require a current user with a non-null token. onPostCreate's early
        // return makes sure a user is set.
        val flow = viewModel.loadPagedUser(currentUser!!.token!!, DEFAULT_STATE, 100)
        flow.observe(this, ChatObserver(this, 0))
    }

    override fun onResume() {
        super.onResume()
        isInForeground = true
        val userId = currentUser?.id ?: DEFAULT_STATE
        val nm = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Dismisses the notification whose id equals this user's id, or 0 when there is no user,
        // once the chat comes to the foreground.
        nm.cancel(userId)
    }

    override fun onPause() {
        super.onPause()
        isInForeground = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared before the read marker is pushed, so observers of the cache no longer find this
        // activity.
        ChatUnreadCache.instance = null
        markLastMessageRead()
        if (::notificationSound.isInitialized) {
            notificationSound.release()
        }
    }

    fun markLastMessageRead() {
        // Acts only for an active chat that has messages. A null id or dateString makes the !!
        // throw, which is caught, and nothing is published.
        if (isActive && currentUser != null && messages.isNotEmpty()) {
            try {
                val lastMsg = messages.last()
                // For example, user 7's last message yields the pair (7, that message's
                // dateString).
                val value = Pair(currentUser!!.id!!, lastMsg.dateString!!)
                ChatUnreadCache.unreadFlagLive.value = value
            } catch (e: Exception) {
                // failures here are ignored
            }
        }
    }

    override fun getLayoutResId(): Int =
        R.layout.activity_gym_chat

    // (user) under the names other screens' listeners read.
    val retryLayout: RetryLayout get() = retryView
    val adapter: ActivityChatAdapter get() = chatAdapter
}
