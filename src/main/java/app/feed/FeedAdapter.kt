/*
 * Binds feed entries to recycled rows of a list that can end in one loading footer row, and takes
 * the row count and view types from the base class's loadMore flag. Each bind fills in text,
 * counts and click listeners, then shows at most one media view. That view is an inline YouTube
 * player when the entry has a video link with a readable id, otherwise a Glide-loaded image when
 * an image name is present. Click listeners receive the adapter, entry and position so they can
 * reach the hosting FeedFragment.
 */
package app.feed

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.request.RequestOptions
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.flipkart.youtubeview.YouTubePlayerView
import com.gymindia.partner.R
import com.obdazo.ims.model.FeedItemVo
import app.components.CallbackDispatcher
import app.ui3.hide
import app.ui3.inflate
import app.ui3.show2
import java.util.ArrayList
import java.util.regex.Pattern

/**
 * items is read by position here and again by FeedDescriptionClickListener when a description is
 * tapped.
 */
class FeedAdapter(val items: ArrayList<FeedItemVo>, val fragment: FeedFragment) :
  LoadMoreAdapterBase(0) {

  /**
   * With 10 items and loadMore true this returns 11, and position 10 becomes the footer row.
   */
  override fun getItemCount() = itemCount(items, isLoadMore())

  override fun getItemViewType(position: Int) = viewType(position, items, isLoadMore())

  var playerView: YouTubePlayerView? = null

  /**
   * Any view type other than the footer type gets a feed row holder.
   */
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return if (viewType == loadMoreViewType) {
      val view = LayoutInflater.from(parent.context).inflate(R.layout.load_more, parent, false)
      FeedLoadMoreHolder(view)
    } else {
      FeedItemHolder(this, parent.inflate(R.layout.feed_item))
    }
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, index: Int) {
      // Footer rows have nothing to bind.
      if (holder !is FeedLoadMoreHolder) {
          val holder =holder as FeedItemHolder
          val item  = items[index]
          val adapter = holder.adapter
          val view = holder.itemView
          view.findViewById<AppCompatTextView>(R.id.title).text = item.title
          val desc = view.findViewById<AppCompatTextView>(R.id.desc)
          // This is true only when the description has a read more or read less link, and the
          // click listener acts only in that case.
          val r = FeedItemHolder.bindDescription(item,desc)
          val onClickListener = FeedDescriptionClickListener(r, adapter, index, holder, item, view)
          view.findViewById<AppCompatTextView>(R.id.desc).setOnClickListener(onClickListener)

          view.findViewById<AppCompatTextView>(R.id.time).text = item.feedTime
          // A null count shows as 0.
          view.findViewById<TextView>(R.id.likeCount).text = "${item.likeCount?:"0"}"
          view.findViewById<TextView>(R.id.commentCount).text = "${item.commentCount?:"0"}"

          // The last argument picks the action: 0 opens the comment screen and 1 shares the entry.
          view.findViewById<AppCompatTextView>(R.id.commentCount).setOnClickListener(FeedCommentShareClickListener(adapter, item, index, 0))
          view.findViewById<AppCompatImageView>(R.id.share).setOnClickListener(FeedCommentShareClickListener(adapter,item, index, 1))
          val thumbnail = view.findViewById<AppCompatImageView>(R.id.thumb)
          FeedItemVo.loadFeedThumbnail(thumbnail, item.feedThumbnail)
          val image = view.findViewById<ImageView>(R.id.feed_image)
          // Both media views are hidden first because a recycled row may still show the previous
          // entry's image or player.
          image.hide()
          val playerView = view.findViewById<YouTubePlayerView>(R.id.youtube_player)
          playerView.hide()
          if (!TextUtils.isEmpty(item.videoUrl)) {
              holder.hasVideo = true
              view.findViewById<YouTubePlayerView>(R.id.youtube_player).show2()
              val player = view.findViewById<YouTubePlayerView>(R.id.youtube_player)
              val apiKey = view.context.getString(R.string.google_api_key)
              // Pull the 11-character video id out of the YouTube link
              val matcher = Pattern.compile("https?://(?:[0-9A-Z-]+\\.)?(?:youtu\\.be/|youtube\\.com\\S*[^\\w\\-\\s])([\\w\\-]{11})(?=[^\\w\\-]|$)(?![?=&+%\\w]*(?:['\"][^<>]*>|</a>))[?=&+%\\w]*",
                  Pattern.CASE_INSENSITIVE).matcher(item.videoUrl!!)
              // A link without an 11-character id leaves the player hidden.
              val videoId = if (matcher.find()) matcher.group(1) else null
              // Returning here ends the whole bind. Every text field and listener was already set
              // above, and both media views stay hidden.
              if (videoId == null) {
                  holder.hasVideo = false
                  player.hide()
                  return
              }
              val hostFragment: Fragment? = adapter.fragment.s()
              val listener = selectAndUpdatePlayerViewWhenPlaying(adapter, view)
              // Each require throws IllegalArgumentException when its check fails, so a missing
              // API key string, host fragment or image loader aborts the bind.
              require(!TextUtils.isEmpty(apiKey)) { "apiKey cannot be null" }
              require(!TextUtils.isEmpty(videoId)) { "videoId cannot be null" }
              require(hostFragment != null) { "Fragment cannot be null" }
              val imageLoader = holder.imageLoader
              require(imageLoader != null) { "ImageLoader cannot be null" }
              // The player is configured only after every check above has passed.
              player.f = apiKey
              player.c = videoId
              player.v = "https://cdn.rawgit.com/flipkart-incubator/inline-youtube-view/60bae1a1/youtube-android/youtube_iframe_player.html"
              player.b = 2
              player.d = null
              player.e = hostFragment
              player.w = imageLoader
              player.x = listener
          } else if (item.firstFeedImage != null) {
              val feedImage = view.findViewById<ImageView>(R.id.feed_image)
              val img =  item.firstFeedImage
              // An empty image name shows the placeholder without any network request.
              if(TextUtils.isEmpty(img)){
                  feedImage.setImageResource(R.drawable.placeholder_land)
              }else{
                  // The same placeholder shows while the image loads and after a failed load.
                  val options = RequestOptions().placeholder(R.drawable.placeholder_land)
                      .error(R.drawable.placeholder_land)
                  com.bumptech.glide.Glide.with(feedImage)
                      .load("https://files.feedhost.example/DataContainer/app/Feeds/$img")
                      .apply(options)
                      .into(feedImage)
              }
              view.findViewById<ImageView>(R.id.feed_image).show2()
              holder.hasVideo = false
          }
      }
  }

  /**
   * Builds the listener handed to the player, bound to this adapter and the row's root view.
   */
  private fun selectAndUpdatePlayerViewWhenPlaying(adapter: FeedAdapter, root: View) = CallbackDispatcher(17, adapter, root)

}
