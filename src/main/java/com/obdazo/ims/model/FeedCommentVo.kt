package com.obdazo.ims.model

/**
 * Only FeedId and CommentText can be set from outside. All ids are nullable.
 */
class FeedCommentVo {

    private var Id: Int? = null
    private var FeedId: Int? = null
    var CommentText: String? = null
        private set
    private var CommentDateString: String? = null
    private var ClientId: Int? = null
    private var Token: String? = null
    private var ClientName: String? = null
    var ProfileImage: String? = null
        private set

    fun getClientId(): Int? {
        return ClientId
    }

    fun getClientName(): String? {
        return ClientName
    }

    fun getToken(): String? {
        return Token
    }

    fun setFeedId(feedId: Int?) {
        this.FeedId = feedId
    }

    fun setCommentText(commentText: String?) {
        CommentText = commentText
    }


}
