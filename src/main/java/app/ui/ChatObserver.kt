/*
 * Keeps ChatActivity's message list, its adapter and the retry layout in step with two requests:
 * the conversation load and a message send. Each path that adds messages ends by scrolling to the
 * newest one and marking it read.
 */
package app.ui

import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiResult
import app.api.ErrorResult
import app.api.LoadingState
import app.api.Success
import com.gymindia.partner.R
import com.obdazo.ims.features.user.ChatActivity
import com.obdazo.ims.model.ChatVo

/**
 * Results of the chat screen: [kind] 0 is the loaded conversation, any other kind a sent message.
 */
class ChatObserver(private val activity: ChatActivity, private val kind: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        val result = value as ApiResult
        when (kind) {
            0 -> {
                activity.retryView.updateState(result)
                if (result is Success) {
                    // The loaded list replaces the conversation outright, and any item in the data
                    // that is not a ChatVo is skipped.
                    activity.messages.clear()
                    (result.data as? List<*>)?.forEach { if (it is ChatVo) activity.messages.add(it) }
                    // The whole list changed, so the adapter redraws every row rather than single
                    // items.
                    activity.chatAdapter.notifyDataSetChanged()
                    // An empty conversation shows a text in the retry layout instead of a blank
                    // list.
                    if (activity.messages.isEmpty()) {
                        activity.retryView.showMessage(0, "No message yet")
                    } else {
                        scrollToLast()
                        activity.markLastMessageRead()
                    }
                }
            }
            else -> {
                // The send button is off while the message is on its way.
                activity.setSendEnabled(result !is LoadingState)
                if (result is ErrorResult) activity.handleResult(result)
                if (result is Success) {
                    // The box is cleared only on success, so the text of a failed send stays for
                    // another try.
                    activity.findViewById<AppCompatEditText>(R.id.etMessage).setText("")
                    (result.data as? ChatVo)?.let {
                        activity.messages.add(it)
                        // The new message is the list's last item: with 4 messages before the add,
                        // it goes in at position 4.
                        activity.chatAdapter.notifyItemInserted(activity.messages.size - 1)
                        // Replaces the "No message yet" text that an empty conversation left in
                        // place.
                        activity.retryView.showContent()
                        scrollToLast()
                        activity.markLastMessageRead()
                    }
                }
            }
        }
    }

    private fun scrollToLast() {
        // Does nothing if the screen has no such list.
        activity.findViewById<RecyclerView>(R.id.recycleView)?.scrollToPosition(activity.messages.size - 1)
    }
}
