/*
 * Fills two chat text views from one ChatVo and makes the first view respond to a long press
 * through CopyMessageLongClickListener.
 */
package app.ui

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.obdazo.ims.model.ChatVo

class ChatViewHolder2(
    val adapter: ActivityChatAdapter,
    vi: View
) : RecyclerView.ViewHolder(vi) {

    companion object {
        @JvmStatic
        fun bind(vo: ChatVo,sentText: AppCompatTextView, received: AppCompatTextView) {
            val formatFloat = vo.timeString
            sentText.text = vo.text
            // The hint joins the text, two spaces and the time string, so text "hi" with time "T"
            // gives "hi  T".
            sentText.hint = vo.text+ "  "+formatFloat
            // The second view shows only the time string.
            received.text = formatFloat
            val clickListener = CopyMessageLongClickListener(vo)
            sentText.setOnLongClickListener(clickListener)
        }
    }
}
