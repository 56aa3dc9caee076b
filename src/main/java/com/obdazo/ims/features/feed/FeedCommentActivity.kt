/*
 * Shows the comments on one feed item and lets the user send a new one. onCreate takes the
 * FeedItemVo from the extras, fills the header, attaches MultiViewAdapter over comments and loads
 * them through FeedViewModel, with results going to FeedCommentObserver. refreshCommentList then
 * shows either an empty message or the list scrolled to its end. When openedForResult is set, back
 * returns RESULT_OK with the comment count.
 */
package com.obdazo.ims.features.feed

import app.adapters.AdapterCallback as RetryClickHandler
import android.app.Activity
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.base.SwitchingProvider
import com.gymindia.partner.R
import com.obdazo.ims.model.FeedItemVo
import app.feed.CommentListener
import app.feed.FeedCommentClickListener
import app.feed.FeedCommentObserver
import app.feed.MultiViewAdapter
import retry.RetryLayout
import app.session.SessionManager

class FeedCommentActivity : SwitchingProvider(10) {

    /**
     * Without `by`, this holds a Lazy, so loadComments reads it through .value.
     */
    val viewModel = viewModels<FeedViewModel>()

    lateinit var retryLayout: RetryLayout
    val comments = ArrayList<Any>()

    var feedItem: FeedItemVo? = null

    /**
     * Must be set before onCreate reaches the adapter setup, or reading user throws
     * UninitializedPropertyAccessException.
     */
    lateinit var userSession: SessionManager

    var openedForResult: Boolean = false

    override fun getLayoutResId(): Int {
        return R.layout.frag_feed_comment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<AppCompatImageView>(R.id.ivClose).setOnClickListener(FeedCommentClickListener(this, 0))
        retryLayout = RetryLayout(findViewById(R.id.retry_frame), RetryClickHandler(this, 8))

        getExtraSerializable()?.let {
            // A non-null extra of another type throws ClassCastException here.
            feedItem = it as FeedItemVo
        }

        // With no item, the header keeps its layout defaults, but loadComments still fails on
        // feedItem!!.
        feedItem?.let { item ->
            findViewById<AppCompatTextView>(R.id.userName).text = (item.title)
            findViewById<AppCompatTextView>(R.id.time).text = (item.feedTime)

            FeedItemVo.loadFeedThumbnail(findViewById<AppCompatImageView>(R.id.thumb), item.feedThumbnail)

        }

        findViewById<RecyclerView>(R.id.recycleView).run {
            adapter = MultiViewAdapter(comments, userSession.user, CommentListener(this@FeedCommentActivity))
        }

        loadComments()

        findViewById<AppCompatImageView>(R.id.send).run {
            setOnClickListener(FeedCommentClickListener(this@FeedCommentActivity, 1))
        }
    }

    /**
     * Throws NullPointerException when no feed item arrived or it has no token.
     */
    fun loadComments() {
        // First page, up to 200 comments
        viewModel.value.getFeedComments(feedItem!!.token!!, 1, 200)
            .observe(this, FeedCommentObserver(this, 1))
    }

    fun refreshCommentList() {
        if (comments.isEmpty()) {
            // iconRes 0 is passed, so the message shows without a chosen icon.
            retryLayout.showMessage(
                iconRes = 0,
                message = getString(R.string.no_comment)
            )
        } else {
            retryLayout.showContent()
            findViewById<RecyclerView>(R.id.recycleView).run {
                // Scrolls to the last index, e.g. 5 comments go to position 4; the empty case
                // above keeps this from ever being -1.
                scrollToPosition(comments.size - 1)
            }
        }
    }


    override fun onBackPressed() {
        if (openedForResult) {
            // putExtra adds to the activity's own intent and returns it, so the caller gets the
            // loaded comment count under "count".
            setResult(
                Activity.RESULT_OK, intent.putExtra("count", comments.size)
            )
            finish()
        } else {
            // Opened normally, back behaves as usual and sets no result.
            super.onBackPressed()
        }
    }

    /** Shows a request's progress and errors (the comment post and list results). */
    fun handleState(state: app.api.ApiResult) = handleResult(state)

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
