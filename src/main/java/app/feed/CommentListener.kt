package app.feed

import app.adapters.ItemActionHandler
import app.dialog.AlertDialogBuilder
import app.diet.ItemActionDialogListener
import app.ui3.CancelClickListener
import com.gymindia.partner.R
import com.obdazo.ims.features.feed.FeedCommentActivity
import com.obdazo.ims.model.FeedCommentVo

/**
 * The comment screen behind its list: comment actions are handled by [activity]. Action 3 (the
 * delete icon of one's own comment) asks for confirmation, then deletes it (dialog action 1).
 */
class CommentListener(val activity: FeedCommentActivity) : ItemActionHandler {

    override fun onItemAction(item: Any?, position: Int, kind: Int) {
        if (kind != 3) return
        AlertDialogBuilder(activity).run {
            setTitle("Delete comment")
            setMessage("This action cannot be undone.")
            setPositiveButton("Yes, delete it", ItemActionDialogListener(activity, item as FeedCommentVo, position, 1))
            setNegativeButton(R.string.caption_cancel, CancelClickListener(3))
            show()
        }
    }
}
