/*
 * Handles the two buttons of the comment screen: kind 0 goes back, and any other kind submits the
 * text in the comment box. A submission first needs a signed-in user and offers a login dialog
 * otherwise. Blank text is rejected by toasting the box's hint. A valid comment is sent through
 * CommentSubmitJob in the view model's scope, and FeedCommentObserver with kind 0 observes its
 * result and appends the saved comment.
 */
package app.feed

import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.MutableLiveData
import com.gymindia.partner.R
import com.obdazo.ims.features.feed.FeedCommentActivity
import com.obdazo.ims.model.FeedCommentVo
import app.dialogs.MultiClickListener
import app.ui3.CancelClickListener
import app.ui3.hideKeyboard
import app.ui3.showToast
import app.api.ApiResult
import app.dialog.AlertDialogBuilder
import app.util.FlowUtils

class FeedCommentClickListener(private val activity: FeedCommentActivity, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                activity.onBackPressed()
            }
            else -> {
                if (activity.userSession.user == null) {
                    AlertDialogBuilder(activity).run {
                        setTitle(R.string.alert)
                        setMessage(activity.getString(R.string.login_confirm))
                        setPositiveButton(R.string.login, MultiClickListener(activity, 2))
                        setNegativeButton(R.string.caption_cancel, CancelClickListener(3))
                        show()
                    }
                } else {
                    // Trimming makes text made only of spaces count as empty.
                    val comment = activity.findViewById<AppCompatEditText>(R.id.feed_comment_box).text.toString().trim()
                    if (comment.isEmpty()) {
                        activity.showToast(activity.findViewById<AppCompatEditText>(R.id.feed_comment_box).hint.toString())
                    } else {
                        val feedComment = FeedCommentVo()
                        // This throws if the screen was opened without a feed item.
                        feedComment.feedId = activity.feedItem!!.id
                        feedComment.commentText = comment
                        activity.viewModel.value.let { viewModel ->
                            val liveData = MutableLiveData<ApiResult>()
                            FlowUtils.launch(FlowUtils.viewModelScope(viewModel), null, CommentSubmitJob(viewModel, feedComment, liveData, null), 3)
                            liveData.observe(activity, FeedCommentObserver(activity, 0))
                        }
                        // The keyboard hides right after launch, before the result arrives.
                        activity.hideKeyboard()
                    }
                }
            }
        }
    }
}
