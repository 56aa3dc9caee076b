/*
 * Auto-plays the first video item that is fully inside the list's visible area and pauses every
 * other visible video item once scrolling settles. playAvailableVideos is reached both from a
 * scroll listener added in setAdapter and from a one-time call in onDraw. It does nothing unless
 * autoPlay is set, and it casts the layout manager to LinearLayoutManager.
 */
package com.obdazo.ims.views.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Point
import android.graphics.Rect
import android.util.AttributeSet
import android.util.Log

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.flipkart.youtubeview.YouTubePlayerView
import com.gymindia.partner.R

import app.feed.FeedItemHolder as FeedViewHolder

class FeedRecycleView : RecyclerView {
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
    }

    /**
     * Flipped on the first draw, so the initial playback attempt happens once per view instance.
     */
    private var playbackStarted = false
    /**
     * Off by default; playAvailableVideos returns at once until a caller enables it.
     */
    var autoPlay = false
    override fun getGlobalVisibleRect(r: Rect?, globalOffset: Point?): Boolean {
        return super.getGlobalVisibleRect(r, globalOffset)
    }

    fun playAvailableVideos(newState: Int) {
        if (!autoPlay) {
            return
        }
        // Only a settled list picks a video, so nothing is started or paused while a scroll is
        // still moving.
        if (newState != SCROLL_STATE_IDLE) return
        Log.d("FeedRecycleView", "playAvailableVideos newState: $newState")
        val first = (layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        val last = (layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
        // A negative first position means nothing is laid out, for example with an empty adapter.
        if (first < 0) return
        var playedAtleastOneVideo = false
        val browsable = Rect()
        // Visible bounds of the list; a player must fit wholly inside them to be chosen.
        getGlobalVisibleRect(browsable)
        var i = first
        while (i <= last) {
            val holder = findViewHolderForAdapterPosition(i)
            try {
                // A position with no bound holder gives null, and any other holder type fails this
                // cast; both throw, are caught below, and skip only that position.
                val feedHolder = holder as FeedViewHolder

                if (i >= 0 && feedHolder.hasVideo) {
                    val location = IntArray(2)
                    feedHolder.playerView.getLocationOnScreen(location)
                    // Player bounds are its top-left screen point plus its size, e.g. location (0,
                    // 300) with a 1080x600 player gives Rect(0, 300, 1080, 900).
                    val actualRect = Rect(
                        location[0],
                        location[1],
                        location[0] + feedHolder.playerView.width,
                        location[1] + feedHolder.playerView.height
                    )
                    // Only the first wholly contained player is chosen; clipped players and any
                    // later video items fall through to the pause branch.
                    if (!playedAtleastOneVideo && browsable.contains(actualRect)) {
                        // Counts as played even if starting the player fails
                        playedAtleastOneVideo = true
                        Log.d("FeedRecycleView", "play video index $i")
                        val youTubePlayerView =
                            feedHolder.itemView.findViewById<YouTubePlayerView>(R.id.youtube_player)
                        when (youTubePlayerView.b) {
                            2 -> youTubePlayerView.b(false)
                            3 -> youTubePlayerView.a(false)
                            else -> youTubePlayerView.b(true)
                        }
                    } else {
                        Log.d("FeedRecycleView", "pause video index $i")
                        (feedHolder.itemView.findViewById<YouTubePlayerView>(R.id.youtube_player).y as? android.webkit.WebView)?.onPause()

                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (i == last) {
                break
            }
            i++
        }
    }

    override fun onDraw(c: Canvas) {
        super.onDraw(c)

        // Runs only on the first draw
        if (!playbackStarted) {
            playbackStarted = true
            // Exceptions here, such as a failed layout manager cast, are swallowed so the draw
            // pass still completes.
            try {
                playAvailableVideos(SCROLL_STATE_IDLE)
            } catch (ignored: Exception) {

            }
        }
    }

    override fun setAdapter(adapter: RecyclerView.Adapter<*>?) {
        super.setAdapter(adapter)
        // Every scroll state is forwarded, and playAvailableVideos itself ignores all but idle.
        addOnScrollListener(object : OnScrollListener() { override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) = playAvailableVideos(newState) })
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
