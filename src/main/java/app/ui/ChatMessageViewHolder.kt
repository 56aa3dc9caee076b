package app.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obdazo.ims.model.ChatVo

/** A chat message row; [owner] is the adapter that holds the messages. */
class ChatMessageViewHolder(val owner: ActivityChatAdapter, view: View) : RecyclerView.ViewHolder(view) {

    /** Shows [message]'s text in [messageView] and its time in [timeView]. */
    fun bind(message: ChatVo, messageView: TextView, timeView: TextView) {
        messageView.text = message.text
        timeView.text = message.timeString
    }
}
