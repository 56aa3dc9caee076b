package app.session

import androidx.lifecycle.MutableLiveData
import app.ui.ChatActivityRef

/**
 * Chat state shared by the chat screens: the conversation screen that is open now (so that a new
 * message can go to it instead of a notification), and the last message read in a conversation.
 */
class ChatUnreadCache {
    companion object {
        /** The open conversation screen, or null. Opening one has read its member's messages. */
        @JvmStatic
        var instance: ChatActivityRef? = null
            set(value) {
                field = value
                value?.activity?.currentUser?.id?.let { put(it, 0, "") }
            }

        /** (user id, date of the last message read) of a conversation just left. */
        @JvmStatic
        val unreadFlagLive = MutableLiveData<Pair<Int, String>>()

        /** Unread messages by chat user id: "count:date of the newest one". */
        private val unreadMessages = java.util.concurrent.ConcurrentHashMap<String, String>()

        /** The total of unread messages, posted on every change. */
        private val unreadTotalLive = MutableLiveData(0)

        private fun put(userId: Int, count: Int, lastDate: String) {
            if (count > 0) unreadMessages[userId.toString()] = "$count:$lastDate" else unreadMessages.remove(userId.toString())
            postTotal()
        }

        private fun postTotal() {
            unreadTotalLive.postValue(unreadMessages.values.sumOf { it.substringBefore(':').toIntOrNull() ?: 0 })
        }
    }

    /** Unread messages by chat user id: "count:date of the newest one". */
    fun getUnreadMap(): Map<String, String> = unreadMessages

    /** The total of unread messages; changes whenever a count changes. */
    val unreadCountLive: androidx.lifecycle.LiveData<Int> get() = unreadTotalLive

    /** Records [count] unread messages from [userId], the newest sent at [lastDate]. */
    fun setUnread(userId: Int, count: Int, lastDate: String) = put(userId, count, lastDate)

    /** The conversation with [userId] has been read. */
    fun markRead(userId: Int) = setUnread(userId, 0, "")
}
