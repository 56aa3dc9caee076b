package com.obdazo.ims.model

import android.text.TextUtils
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.gymindia.partner.R
import app.text.HtmlUtils
import q2.j_2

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
    private var TotalRecord = 0

    var isViewMoreTap: Boolean = false
        private set
    /**
     * Null when FeedImageList is null or empty, otherwise its first entry.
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


    fun setCommentCount(commentCount: Int?) {
        this.CommentCount = commentCount
    }


    /**
     * Each call flips the state, so two taps restore the original value.
     */
    fun toggleViewMoreTap() {
        isViewMoreTap = !isViewMoreTap
    }

    /**
     * Compares only the lengths of the visible text after stripping HTML and trimming, and treats
     * null as empty. Description "<b>Hello world</b>" (11 chars) against InitialDescription
     * "Hello" (5) gives true. Equal lengths give false even if the texts differ.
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
        /**
         * A null or empty name shows the avatar directly without Glide. Otherwise the name is
         * appended to the fixed thumbnail path, and the avatar is used while loading and on error.
         */
        fun loadFeedThumbnail(imageView: AppCompatImageView, feedThumbnailUrl: String?) {
            if (TextUtils.isEmpty(feedThumbnailUrl)) {
                imageView.setImageResource(R.drawable.avatar)
            } else {
                val _options = RequestOptions()
                _options.transform(j_2())
                    .placeholder(R.drawable.avatar)
                    .error(R.drawable.avatar)
                Glide.with(imageView)
                    .load("https://datacenter.example/DataContainer/app/FeedsThumb/$feedThumbnailUrl")
                    .apply(_options)
                    .into(imageView)
            }
        }
    }
}
