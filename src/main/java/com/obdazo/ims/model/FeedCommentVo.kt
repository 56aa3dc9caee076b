/*
 * Holds one comment on a feed item: its id, the feed it belongs to, the text, a date string, and
 * the commenter's client id, name, token and profile image. Most fields can be reached through a
 * property and through functions that read and write the same storage. getImage is one more read
 * path to the profile image.
 */
package com.obdazo.ims.model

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

    /**
     * setFeedId and the feedId property both write FeedId, which stays null until one of them is
     * called.
     */
    fun setFeedId(feedId: Int?) {
        this.FeedId = feedId
    }

    /**
     * CommentText can be read through the capitalised property; setCommentText, commentText and
     * getCommentText all reach the same field.
     */
    fun setCommentText(commentText: String?) {
        CommentText = commentText
    }

    // Accessors under the names the callers use.
    @get:JvmName("clientIdValue") @set:JvmName("clientIdValue")
    var clientId: Int? get() = ClientId; set(value) { ClientId = value }
    @JvmName("setClientIdValue") fun setClientId(value: Int?) { ClientId = value }
    @get:JvmName("clientNameValue") @set:JvmName("clientNameValue")
    var clientName: String? get() = ClientName; set(value) { ClientName = value }
    @get:JvmName("commentTextValue") @set:JvmName("commentTextValue")
    var commentText: String? get() = CommentText; set(value) { CommentText = value }
    @JvmName("getCommentTextValue") fun getCommentText(): String? = CommentText
    @get:JvmName("feedIdValue") @set:JvmName("feedIdValue")
    var feedId: Int? get() = FeedId; set(value) { FeedId = value }
    @get:JvmName("idValue") @set:JvmName("idValue")
    var id: Int? get() = Id; set(value) { Id = value }
    @JvmName("getIdValue") fun getId(): Int? = Id
    @JvmName("setIdValue") fun setId(value: Int?) { Id = value }
    @get:JvmName("profileImageValue") @set:JvmName("profileImageValue")
    var profileImage: String? get() = ProfileImage; set(value) { ProfileImage = value }
    @JvmName("getProfileImageValue") fun getProfileImage(): String? = ProfileImage
    @JvmName("setProfileImageValue") fun setProfileImage(value: String?) { ProfileImage = value }
    @get:JvmName("tokenValue") @set:JvmName("tokenValue")
    var token: String? get() = Token; set(value) { Token = value }
    @JvmName("setTokenValue") fun setToken(value: String?) { Token = value }

    // (user) under the names other screens read.
    /** The commenter's image. */
    fun getImage(): String? = ProfileImage
}
