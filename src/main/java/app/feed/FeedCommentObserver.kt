/*
 * Receives API results for the comment screen: kind 0 handles a single submitted comment, and any
 * other kind handles a loaded list. On success both add to the activity's comments, notify the
 * list adapter and call refreshCommentList.
 */
package app.feed

import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.gymindia.partner.R
import com.obdazo.ims.features.feed.FeedCommentActivity
import com.obdazo.ims.model.FeedCommentVo
import app.api.ApiResult
import app.api.Success

class FeedCommentObserver(private val activity: FeedCommentActivity, private val kind: Int) : Observer<Any?> {
    override fun onChanged(result: Any?) {
        when (kind) {
            0 -> {
                val state = result as ApiResult
                activity.handleState(state)
                if (state is Success) {
                    // Marks that a comment was added during this visit.
                    activity.openedForResult = true
                    activity.comments.add(state.data as FeedCommentVo)
                    val recyclerView = activity.findViewById<RecyclerView>(R.id.recycleView)
                    recyclerView.adapter?.notifyDataSetChanged()
                    activity.refreshCommentList()
                    // The box is cleared only on success, so a failed submission keeps the typed
                    // text.
                    activity.findViewById<AppCompatEditText>(R.id.feed_comment_box).text?.clear()
                }
            }
            else -> {
                val state = result as ApiResult
                // Loading and failure states go only to the retry layout here.
                activity.retryLayout.updateState(state)
                if (state is Success) {
                    activity.comments.addAll(state.data as List<FeedCommentVo>)
                    // The whole list is reversed after the append, so a loaded page [a, b, c]
                    // added to an empty list becomes [c, b, a].
                    activity.comments.reverse()
                    val recyclerView = activity.findViewById<RecyclerView>(R.id.recycleView)
                    recyclerView.adapter?.notifyDataSetChanged()
                    activity.refreshCommentList()
                }
            }
        }
    }
}
