/*
 * Holds one event about a customer: client id, event type, name, profile image and token. toUserVo
 * copies the id, token, name and profile image into a new UserVo and leaves the event type behind,
 * and the user property calls it on every read. The other accessors are pairs of properties and
 * JVM-renamed functions over the same fields.
 */
package com.obdazo.ims.model

class EventVo : MParcelable {
    private var ClientId = 0
    var EventType: String? = null
        private set
    var Name: String? = null
        private set
    var ProfileImage: String? = null
        private set
    private var Token: String? = null


    /**
     * Builds a fresh UserVo on each call, so changes to the returned object never reach this
     * event, and two calls give two separate objects.
     */
    fun toUserVo(): UserVo {
        val userVo = UserVo()
        userVo.setId(ClientId)
        userVo.setToken(Token)
        userVo.setName(Name)
        userVo.setProfileImage(ProfileImage)
        return userVo
    }

    // Accessors under the names the callers use.
    @get:JvmName("clientIdValue") @set:JvmName("clientIdValue")
    var clientId: Int get() = ClientId; set(value) { ClientId = value }
    @JvmName("getClientIdValue") fun getClientId(): Int = ClientId
    @JvmName("setClientIdValue") fun setClientId(value: Int) { ClientId = value }
    @get:JvmName("nameValue") @set:JvmName("nameValue")
    var name: String? get() = Name; set(value) { Name = value }
    @JvmName("getNameValue") fun getName(): String? = Name
    @JvmName("setNameValue") fun setName(value: String?) { Name = value }
    @get:JvmName("profileImageValue") @set:JvmName("profileImageValue")
    var profileImage: String? get() = ProfileImage; set(value) { ProfileImage = value }
    @JvmName("getProfileImageValue") fun getProfileImage(): String? = ProfileImage
    @JvmName("setProfileImageValue") fun setProfileImage(value: String?) { ProfileImage = value }
    @get:JvmName("tokenValue") @set:JvmName("tokenValue")
    var token: String? get() = Token; set(value) { Token = value }
    @JvmName("getTokenValue") fun getToken(): String? = Token
    @JvmName("setTokenValue") fun setToken(value: String?) { Token = value }

    /** The customer of the event, for opening their profile. */
    val user: UserVo get() = toUserVo()
}
