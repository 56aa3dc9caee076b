/*
 * Holds one feed post: ids, title and category, full and initial HTML descriptions, images, video
 * link, like and comment counts, related posts and a record total, plus one flag for the expanded
 * view. hasMoreDescription tells whether the full text is longer than the initial one, and
 * toggleViewMoreTap flips the view-more flag. The companion's loadFeedThumbnail draws a round
 * thumbnail from a file name with Glide and falls back to a bundled avatar.
 */
package com.obdazo.ims.model

import android.text.TextUtils
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.gymindia.partner.R
import app.text.HtmlUtils
import com.bumptech.glide.load.resource.bitmap.CircleCrop

class FeedItemVo : MParcelable {
    var Id: Int? = null
        private set
    private var CategoryId: Int? = null
    private var CategoryToken: String? = null
    private var Title: String? = null
    var Description: String? = null
        private set
    private var InitialDescription: String? = null
    private var FeedName: String? = null
    private var FeedImageList: List<String>? = null
    var VideoURL: String? = null
        private set
    var Token: String? = null
        private set

    private var FeedThumbnail: String? = null
    private var MetaKeywords: String? = null
    private var MetaDescription: String? = null
    private var MetaTitle: String? = null
    private var FeedImageCount: Int? = null
    private var BlogDescription: String? = null
    private var IsBlog: Boolean? = null
    var LikeCount: Int? = null
        private set
    var CommentCount: Int? = null
        private set
    private var IsLikeByMe: Boolean? = null
    private var CategoryName: String? = null
    private var FeedTime: String? = null
    private var RelatedFeeds: List<FeedItemVo>? = null
    private var ThirdPartyUrl: String? = null
    /**
     * Defaults to 0; getTotalRecord and totalCount both read it.
     */
    private var TotalRecord = 0

    /**
     * Starts false and changes only through toggleViewMoreTap, which flips it on each call.
     */
    var isViewMoreTap: Boolean = false
        private set
    /**
     * First entry of FeedImageList, or null when the list is null or empty.
     */
    val firstFeedImage: String?
        get() {
            if (FeedImageList != null && FeedImageList!!.isNotEmpty()) {
                return FeedImageList!![0]
            }
            return null
        }

    fun getFeedThumbnail(): String? {
        return FeedThumbnail
    }

    fun getFeedTime(): String? {
        return FeedTime
    }

    fun getInitialDescription(): String? {
        return InitialDescription
    }


    fun getTitle(): String? {
        return Title
    }

    fun getTotalRecord(): Int {
        return TotalRecord
    }


    /**
     * setCommentCount and the commentCount property both write CommentCount, which is nullable.
     */
    fun setCommentCount(commentCount: Int?) {
        this.CommentCount = commentCount
    }


    fun toggleViewMoreTap() {
        isViewMoreTap = !isViewMoreTap
    }

    /**
     * Passes Description and InitialDescription, with null taken as "", through
     * HtmlUtils.fromHtml, trims the text and compares lengths; true only when the full one is
     * strictly longer. For example, 140 characters against 80 gives true, and equal lengths give
     * false.
     */
    fun hasMoreDescription(): Boolean {
        return HtmlUtils.fromHtml(
            if (Description == null) "" else Description!!, 0
        ).toString().trim()
            .length > HtmlUtils.fromHtml(
            if (InitialDescription == null) "" else InitialDescription!!,
            0
        ).toString().trim().length
    }

    companion object {
        fun loadFeedThumbnail(imageView: AppCompatImageView, feedThumbnailUrl: String?) {
            // A null or empty name skips the network load and sets the avatar drawable directly.
            if (TextUtils.isEmpty(feedThumbnailUrl)) {
                imageView.setImageResource(R.drawable.avatar)
            } else {
                // The circle crop applies to the loaded image; the avatar shows while loading and
                // again if the load fails.
                val _options = RequestOptions()
                _options.transform(CircleCrop())
                    .placeholder(R.drawable.avatar)
                    .error(R.drawable.avatar)
                // The file name is appended unchanged to a fixed server path.
                Glide.with(imageView)
                    .load("https://datacenter.example/DataContainer/app/FeedsThumb/$feedThumbnailUrl")
                    .apply(_options)
                    .into(imageView)
            }
        }
    }

    // Accessors under the names the callers use.
    @get:JvmName("categoryIdValue") @set:JvmName("categoryIdValue")
    var categoryId: Int? get() = CategoryId; set(value) { CategoryId = value }
    @get:JvmName("commentCountValue") @set:JvmName("commentCountValue")
    var commentCount: Int? get() = CommentCount; set(value) { CommentCount = value }
    @get:JvmName("descriptionValue") @set:JvmName("descriptionValue")
    var description: String? get() = Description; set(value) { Description = value }
    @get:JvmName("feedThumbnailValue") @set:JvmName("feedThumbnailValue")
    var feedThumbnail: String? get() = FeedThumbnail; set(value) { FeedThumbnail = value }
    @get:JvmName("feedTimeValue") @set:JvmName("feedTimeValue")
    var feedTime: String? get() = FeedTime; set(value) { FeedTime = value }
    @get:JvmName("idValue") @set:JvmName("idValue")
    var id: Int? get() = Id; set(value) { Id = value }
    /**
     * Renamed on the JVM because the public Id property already generates getId; the Token pair
     * below is renamed for the same reason.
     */
    @JvmName("getIdValue") fun getId(): Int? = Id
    @JvmName("setIdValue") fun setId(value: Int?) { Id = value }
    @get:JvmName("initialDescriptionValue") @set:JvmName("initialDescriptionValue")
    var initialDescription: String? get() = InitialDescription; set(value) { InitialDescription = value }
    @get:JvmName("likeCountValue") @set:JvmName("likeCountValue")
    var likeCount: Int? get() = LikeCount; set(value) { LikeCount = value }
    @get:JvmName("titleValue") @set:JvmName("titleValue")
    var title: String? get() = Title; set(value) { Title = value }
    @JvmName("setTitleValue") fun setTitle(value: String?) { Title = value }
    @get:JvmName("tokenValue") @set:JvmName("tokenValue")
    var token: String? get() = Token; set(value) { Token = value }
    @JvmName("getTokenValue") fun getToken(): String? = Token
    @JvmName("setTokenValue") fun setToken(value: String?) { Token = value }

    // (user) under the names other screens read.
    @get:JvmName("videoUrlValue") val videoUrl: String? get() = VideoURL
    /** The total number of feed items on the server (= TotalRecord). */
    val totalCount: Int get() = TotalRecord
}
