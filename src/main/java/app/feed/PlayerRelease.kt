package app.feed

import app.player.PlayerFragment
import com.flipkart.youtubeview.YouTubePlayerView

/**
 * Stops a feed video: takes the web view out of its player (which makes a new one when played
 * again) and destroys it.
 */
fun PlayerFragment.release() {
    (parent as? YouTubePlayerView)?.let {
        it.y = null
        it.removeView(this)
    }
    destroy()
}
