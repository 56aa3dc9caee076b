/*
 * Holds one notification's fields and derives views of them: a media flag, the body as trimmed
 * plain text, and the chat payload parsed from JSON into a member UserVo.
 */
package app.notification

import app.text.HtmlUtils
import com.google.gson.Gson
import com.obdazo.ims.model.ChatVo
import com.obdazo.ims.model.MParcelable
import com.obdazo.ims.model.UserVo

class NotificationItem(
    var id: Int? = null,
    var title: String? = null,
    var body: String? = null,
    var type: String? = null,
    var chatJson: String? = null,
    var time: Long = 0L,
    var read: Boolean = false
) : MParcelable {
    /**
     * A null type counts as not media.
     */
    val isMedia: Boolean get() = type?.startsWith("MEDIA_") == true
    val plainBody: CharSequence get() = HtmlUtils.fromHtml(body ?: "", 0).trim()
    
    fun parseChat(): ChatVo? = try {
        Gson().fromJson(chatJson, ChatVo::class.java)
    } catch (e: Exception) {
        null
    }

    fun toUserVo(): UserVo? {
        val chat = parseChat()
        // Null when chatJson is null or malformed or when clientId is 0 or below.
        return if (chat != null && chat.clientId > 0) {
            UserVo().apply {
                id = chat.clientId
                name = chat.clientName
                profileImage = chat.clientProfileImage
                token = chat.clientToken
                markAsMember()
            }
        } else {
            null
        }
    }
}
