/*
 * Reacts to the chat view shrinking from the bottom by posting a DeferredUiAction to the message
 * list 50 ms later, but only once there is more than one message.
 */
package app.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.list.dispatch.DeferredUiAction
import com.gymindia.partner.R
import com.obdazo.ims.features.user.ChatActivity

class ChatLayoutChangeListener(
    val activity: ChatActivity
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Only a smaller bottom than before counts; growth and changes that leave the bottom edge
        // where it was are ignored.
        if (bottom < oldBottom)
            if (activity.messages.size > 1)
                (activity.findChildView(R.id.recycleView) as RecyclerView).postDelayed(
                    DeferredUiAction(false, activity),
                    50L
                )
    }
}
