package app.notification

import androidx.lifecycle.Observer
import com.obdazo.ims.features.notification.NotificationActivity
import app.api.ApiResult
import app.api.Success
import app.session.NotificationEvent
import kotlinx.android.synthetic.main.activity_notification.*

class NotificationObserver(
    private val activity: NotificationActivity,
    private val kind: Int
) :
    Observer<Any> {

    override fun onChanged(event: Any) {
        with(activity) {
            // kind 0 expects ApiResult events and any other kind expects NotificationEvent, so a
            // mismatched kind throws ClassCastException.
            when (kind) {
                0 -> {
                    handleEvent2(event as ApiResult)
                }
                else -> {
                    val item = (event as NotificationEvent).getContentIfNotHandled()
                    // Items with time 0 are dropped and never inserted.
                    if (item != null && item.time == 0L) return
                    if (item != null) {
                        // new notification goes on top of the list
                        val items = notifications
                        items.add(0, item)
                        // With no adapter yet, the updated list goes through setNotifications
                        // instead.
                        adapter?.run {
                            notifyItemInserted(0)
                            notifyItemRangeChanged(0, notifications.size)
                            recycleView.scrollToPosition(0)
                            updateRetryLayout()
                        } ?: setNotifications(items)
                    }
                }
            }
        }
    }

}

/**
 * The retry layout reflects every state, but the list is replaced only on Success.
 */
private fun NotificationActivity.handleEvent2(event: ApiResult) {
    val emptyLayout = retryLayout
    emptyLayout.showState(event)
    when (event) {
        is Success -> {
            setNotifications(event.data as List<NotificationItem>)
        }
        else -> Unit
    }
}
