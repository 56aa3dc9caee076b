package app.feed

import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * The image loader a feed row hands to its YouTube player, for the video's thumbnail: loads [url]
 * into [imageView] at [width] x [height].
 */
class FeedImageLoader {
    fun loadImage(imageView: ImageView, url: String, height: Int, width: Int) {
        Glide.with(imageView).load(url).override(width, height).into(imageView)
    }
}
