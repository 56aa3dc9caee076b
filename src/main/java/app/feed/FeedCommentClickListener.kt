package app.feed

import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.MutableLiveData as e0_2
import com.gymindia.partner.R
import com.obdazo.ims.features.feed.FeedCommentActivity
import com.obdazo.ims.model.FeedCommentVo
import app.dialogs.MultiClickListener
import app.ui3.CancelClickListener
import app.ui3.hideKeyboard
import app.ui3.showToast
import app.api.ApiResult

class FeedCommentClickListener(private val activity: FeedCommentActivity, private val kind: Int) : View.OnClickListener {

    /**
     * Kind 0 goes back. Any other kind submits the comment box.
     */
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                activity.onBackPressed()
            }
            else -> {
                // A signed-out user gets a login prompt instead of a post.
                if (activity.userSession.user == null) {
                    e.l_2(activity).run {
                        x(R.string.alert)
                        q(activity.getString(R.string.login_confirm))
                        v(R.string.login, MultiClickListener(activity, 2))
                        r(R.string.caption_cancel, CancelClickListener(3))
                        B()
                    }
                } else {
                    // Trimmed, so input that is only whitespace counts as empty.
                    val comment = activity.findViewById<AppCompatEditText>(R.id.feed_comment_box).text.toString().trim()
                    if (comment.isEmpty()) {
                        // The box's hint doubles as the empty-input message.
                        activity.showToast(activity.findViewById<AppCompatEditText>(R.id.feed_comment_box).hint.toString())
                    } else {
                        val feedComment = FeedCommentVo()
                        // feedItem must be set by now, or this throws.
                        feedComment.feedId = activity.feedItem!!.id
                        feedComment.commentText = comment
                        activity.viewModel.value.let { viewModel ->
                            val liveData = e0_2<ApiResult>()
                            // The result reaches FeedCommentObserver kind 0 through liveData.
                            k6.a_2.m(k6.a_2.k(viewModel), null, CommentSubmitJob(viewModel, feedComment, liveData, null), 3)
                            liveData.d(activity, FeedCommentObserver(activity, 0))
                        }
                        // The keyboard hides as soon as the post is queued, before any reply
                        // arrives.
                        activity.hideKeyboard()
                    }
                }
            }
        }
    }
}
