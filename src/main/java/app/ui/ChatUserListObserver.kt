/*
 * Feeds one request's results into ChatUserListActivity's users list, adapter and retry layout.
 */
package app.ui

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiResult
import app.api.Success
import app.diet.ItemsAdapter
import com.gymindia.partner.R
import com.obdazo.ims.features.user.ChatUserListActivity
import com.obdazo.ims.model.UserVo

/**
 * Observes the chat user list request of ChatUserListActivity ([kind] 0): the retry layout
 * follows the request, and a successful list replaces the users shown.
 */
class ChatUserListObserver(private val activity: ChatUserListActivity, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        // Values that are not ApiResult are ignored.
        val result = value as? ApiResult ?: return
        activity.retryView.updateState(result)
        if (result is Success) {
            // Null or non-list data gives an empty list, and items that are not UserVo are
            // dropped.
            val list = (result.data as? List<*>).orEmpty().filterIsInstance<UserVo>()
            activity.users.clear()
            activity.users.addAll(list)
            @Suppress("UNCHECKED_CAST")
            activity.userAdapter = ItemsAdapter(activity.users as ArrayList<Any>, ChatUserListRef(activity))
            activity.findViewById<RecyclerView>(R.id.recycleView).adapter = activity.userAdapter
            // An empty result shows the no_data text in the retry layout.
            if (list.isEmpty()) activity.retryView.showMessage(0, activity.getString(R.string.no_data))
        }
    }
}
