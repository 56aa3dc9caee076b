/*
 * Replacement for Flipkart's inline YouTube view (com.flipkart.youtubeview, not served here). The
 * app sets the player's settings straight into its fields, under their obfuscated names: f api
 * key, c video id, v web-view page url, b player type (2 web view, 3 native, 1 strict native),
 * d unused, e host fragment, w image loader, x event listener; y holds the running player (the
 * web view) while a video plays. Until played it shows a play button; b(..)/a(..) (the app's
 * play calls, web-view and native) start the video in an inline WebView (YouTube's embed page);
 * there is no native player here, so a(..) plays in the web view too.
 */
package com.flipkart.youtubeview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView

class YouTubePlayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    @JvmField var f: String? = null
    @JvmField var c: String? = null
    @JvmField var v: String? = null
    @JvmField var b: Int = 0
    @JvmField var d: Any? = null
    @JvmField var e: Any? = null
    @JvmField var w: Any? = null
    @JvmField var x: Any? = null
    @JvmField var y: Any? = null

    private val playButton = TextView(context).apply {
        text = "\u25B6"
        textSize = 40f
        setTextColor(Color.WHITE)
        gravity = Gravity.CENTER
        setOnClickListener { b(true) }
    }

    init {
        setBackgroundColor(Color.BLACK)
        addView(playButton, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** Plays the video in the web view. */
    fun b(autoPlay: Boolean) = playInWebView(autoPlay)

    /** Native playback: not available here, so the web view plays it. */
    fun a(autoPlay: Boolean) = playInWebView(autoPlay)

    @SuppressLint("SetJavaScriptEnabled")
    private fun playInWebView(autoPlay: Boolean) {
        val videoId = c ?: return
        val web = (y as? WebView) ?: WebView(context).also {
            it.settings.javaScriptEnabled = true
            addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            y = it
        }
        playButton.visibility = GONE
        web.loadUrl("https://www.youtube.com/embed/$videoId?playsinline=1&autoplay=" + (if (autoPlay) 1 else 0))
    }
}
