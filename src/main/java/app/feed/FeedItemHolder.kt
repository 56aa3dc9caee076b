/*
 * Holds one feed row and its media state, and supplies the description binding that the adapter
 * and the description click listener share.
 */
package app.feed

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.flipkart.youtubeview.YouTubePlayerView
import com.gymindia.partner.R
import com.obdazo.ims.model.FeedItemVo
import app.ui3.setHtmlText

class FeedItemHolder(val adapter: FeedAdapter, itemView: View) : RecyclerView.ViewHolder(itemView) {

  /**
   * The view is looked up on each access, not cached.
   */
  val playerView: YouTubePlayerView
    get() = itemView.findViewById(R.id.youtube_player)

    /**
     * Each row keeps its own loader, which is handed to the player when a video is bound.
     */
    val imageLoader = FeedImageLoader()
    /**
     * The adapter sets this on each bind.
     */
    var hasVideo = false

    companion object {
        const val DEFAULT_INDEX = 0
        /**
         * A description with more text shows either the full text with a read less link or the
         * short text with a read more link, chosen by isViewMoreTap; any other description shows
         * in full alone. The result tells whether a link was shown.
         */
        fun bindDescription(partnerInspiration: FeedItemVo, desc: AppCompatTextView): Boolean {
            val viewMore = partnerInspiration.hasMoreDescription()
            if (viewMore) {
                if (partnerInspiration.isViewMoreTap) {
                    desc.setHtmlText("${partnerInspiration.description}  <font color='#e57373'> <u>${desc.context.getString(R.string.read_less)}</u></font>")
                } else {
                    desc.setHtmlText("${partnerInspiration.initialDescription}.. <font color='#e57373'> <u>${desc.context.getString(R.string.read_more)}</u></font>")
                }
            } else {
                desc.setHtmlText("${partnerInspiration.description}")
            }
            return viewMore
        }

    }
}
