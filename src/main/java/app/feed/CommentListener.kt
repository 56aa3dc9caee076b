package app.feed

import com.obdazo.ims.features.feed.FeedCommentActivity

/** The comment screen behind its list: comment actions (delete) are handled by [activity]. */
class CommentListener(val activity: FeedCommentActivity)
