/*
 * Robolectric tests of the feed list, a post's comments and the share actions. setUp starts the
 * server and keeps the session id for direct backend checks. feed() opens FeedsActivity and waits
 * for the first page, and row() forces a layout so that a view holder exists at the requested
 * position. Rows 0, 1 and 2 are used as the image post, the video post and the longer text post.
 * Results are checked both on screen and through backend calls.
 */
package com.obdazo.ims.features.feed

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.RecyclerView
import app.start.Screens
import app.start.TestSession
import app.start.UiWait
import com.flipkart.youtubeview.YouTubePlayerView
import com.gymindia.partner.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.CdnStandIn
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The feed (F1), its comments (F2) and sharing a post (F3), against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class FeedJobsTest {
    /**
     * Set in setUp before each test and used for the comment-count queries.
     */
    private lateinit var sid: String

    @Before
    fun setUp() {
        Screens.server()
        sid = TestSession.loggedIn().DeviceSessionId!!
    }

    /**
     * Waits for at least 20 rows, the first page; f1 then asserts that the count is exactly 20.
     */
    private fun feed(): Pair<FeedsActivity, RecyclerView> {
        val a = Robolectric.buildActivity(FeedsActivity::class.java, Intent(RuntimeEnvironment.getApplication(), FeedsActivity::class.java)).setup().get()
        val rv = a.findViewById<RecyclerView>(R.id.recycleView)
        UiWait.until(what = "first page") { (rv.adapter?.itemCount ?: 0) >= 20 }
        return a to rv
    }

    /**
     * scrollToPosition only requests a scroll. The explicit measure and layout at 360x2000 px make
     * the RecyclerView bind the holder; without them findViewHolderForAdapterPosition can return
     * null and the !! fails.
     */
    private fun row(rv: RecyclerView, i: Int): View {
        rv.scrollToPosition(i)
        UiWait.settle(100)
        rv.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 360, 2000)
        return rv.findViewHolderForAdapterPosition(i)!!.itemView
    }

    /**
     * F1: the first page shows an image row and a video row, a long description expands on tap,
     * and scrolling to the end loads more.
     */
    @Test
    fun f1_readFeedPagedWithImageAndVideo() {
        val (a, rv) = feed()
        assertEquals(20, rv.adapter!!.itemCount)
        val image = row(rv, 0)
        assertEquals("Our new training floor", image.findViewById<TextView>(R.id.title).text.toString())
        assertEquals(View.VISIBLE, image.findViewById<View>(R.id.feed_image).visibility)
        val video = row(rv, 1).findViewById<YouTubePlayerView>(R.id.youtube_player)
        assertEquals(View.VISIBLE, video.visibility)
        assertEquals("M7lc1UVf-VE", video.c)
        // a longer description offers "Read more"; a tap opens it in full
        val desc = row(rv, 2).findViewById<TextView>(R.id.desc)
        assertTrue(desc.text.toString().contains("Read more"))
        desc.performClick(); UiWait.settle(100)
        // The row is fetched again because rebinding after the tap can give the position a
        // different view.
        assertTrue(row(rv, 2).findViewById<TextView>(R.id.desc).text.toString().contains("Give every new member a workout plan"))
        Screens.picture(a, "f1-feed")
        // scrolling to the end loads the second page
        rv.scrollBy(0, 100_000)
        UiWait.until(what = "second page") { rv.adapter!!.itemCount == 24 }
    }

    /**
     * F2: a blank comment is refused, a real one is stored and shown, and deleting it after
     * confirmation empties both the list and the backend.
     */
    @Test
    fun f2_commentOnPostAndDeleteOwnComment() {
        val (_, rv) = feed()
        // The backend checks below query FeedToken=feed-1, which is the post behind row 2.
        row(rv, 2).findViewById<View>(R.id.commentCount).performClick()
        val open = Screens.nextStarted(2000)!!
        assertEquals(FeedCommentActivity::class.java.name, open.component!!.className)
        val c = Robolectric.buildActivity(FeedCommentActivity::class.java, open).setup().get()
        UiWait.until(what = "empty comments") { UiWait.hasText(c.window.decorView, "No comments yet") }
        val box = c.findViewById<AppCompatEditText>(R.id.feed_comment_box)
        // a blank comment is not posted: its hint is shown
        box.setText("   "); c.findViewById<View>(R.id.send).performClick()
        assertEquals("Write a comment", ShadowToast.getTextOfLatestToast())
        box.setText("Great tip, thanks"); c.findViewById<View>(R.id.send).performClick()
        val list = c.findViewById<RecyclerView>(R.id.recycleView)
        UiWait.until(what = "posted comment") { list.adapter!!.itemCount == 1 && UiWait.hasText(list, "Great tip, thanks") }
        // The backend count confirms that the comment was stored, not only added to the list.
        assertEquals(1, TestSession.call("GetFeedsComment?FeedToken=feed-1&PageNo=1&PageSize=200", null, sid).getAsJsonArray("Data").size())
        Screens.picture(c, "f2-comments")
        // one's own comment can be deleted, after a confirmation
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.ivDelete).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        UiWait.until(what = "deleted comment") { list.adapter!!.itemCount == 0 }
        assertEquals(0, TestSession.call("GetFeedsComment?FeedToken=feed-1&PageNo=1&PageSize=200", null, sid).getAsJsonArray("Data").size())
        // back hands the new count to the feed
        c.onBackPressed()
        // The -1 default tells a missing extra apart from a real count of 0.
        assertEquals(0, c.intent.getIntExtra("count", -1))
    }

    /**
     * F3: sharing the image post attaches a stream Uri, the text post sends its text, and the
     * video post sends its watch link.
     */
    @Test
    fun f3_shareImagePostTextPostAndVideo() {
        // the post's picture comes from the app's file host: here its stand-in
        CdnStandIn.install(RuntimeEnvironment.getApplication())
        val (_, rv) = feed()
        row(rv, 0).findViewById<View>(R.id.share).performClick()
        // The longer wait covers fetching the picture; the started intent wraps the send intent
        // under EXTRA_INTENT.
        val picture = Screens.nextStarted(20_000)!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertNotNull(picture.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM))
        row(rv, 2).findViewById<View>(R.id.share).performClick()
        val chooser = Screens.nextStarted(2000)!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val text = send.getStringExtra(Intent.EXTRA_TEXT)!!
        // Passing the text as the message prints the actual shared text if the check fails.
        assertTrue(text, text.startsWith("Members who train with a plan stay longer.") && text.contains("Download Gym Partner"))
        row(rv, 1).findViewById<View>(R.id.share).performClick()
        val video = Screens.nextStarted(2000)!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The video's text must begin with the watch link followed by a newline.
        assertTrue(video.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("https://www.youtube.com/watch?v=M7lc1UVf-VE\n"))
    }
}
