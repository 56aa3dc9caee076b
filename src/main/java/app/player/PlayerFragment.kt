package app.player

/**
 * What a feed video player holds while it plays (YouTubePlayerView.y): the player here plays the
 * video in a web view.
 */
typealias PlayerFragment = android.webkit.WebView
