/*
 * Customer document record: file name, customer name, profile image, create-date string, and the
 * ids tying it to a client and gym. Each field is exposed through a Kotlin property whose JVM
 * accessors are renamed, alongside explicit getX and setX functions, all acting on the same
 * private field.
 */
package com.obdazo.ims.model

class CxDocumentVo : MParcelable {
    private var Id: Int = 0
    private var Token: String? = null
    private var CurrentGymId: Int = 0
    private var GymId: Int = 0
    private var ClientId: Int = 0
    private var CreateDateString: String? = null
    private var CustName: String? = null
    private var FileName: String? = null
    private var ProfileImage: String? = null

    /**
     * These plain getters keep their JVM names; the custName, fileName and token properties are
     * renamed to avoid a clash with them.
     */
    fun getCustName(): String? {
        return CustName
    }

    fun getFileName(): String? {
        return FileName
    }

    fun getToken(): String? {
        return Token
    }

    // Accessors under the names the callers use.
    @get:JvmName("clientIdValue") @set:JvmName("clientIdValue")
    var clientId: Int get() = ClientId; set(value) { ClientId = value }
    /**
     * getClientId and setClientId map to getClientIdValue and setClientIdValue, next to the
     * clientIdValue property accessors.
     */
    @JvmName("getClientIdValue") fun getClientId(): Int = ClientId
    @JvmName("setClientIdValue") fun setClientId(value: Int) { ClientId = value }
    @get:JvmName("createDateStringValue") @set:JvmName("createDateStringValue")
    var createDateString: String? get() = CreateDateString; set(value) { CreateDateString = value }
    @get:JvmName("custNameValue") @set:JvmName("custNameValue")
    var custName: String? get() = CustName; set(value) { CustName = value }
    @get:JvmName("fileNameValue") @set:JvmName("fileNameValue")
    var fileName: String? get() = FileName; set(value) { FileName = value }
    /**
     * GymId is read-only here, and CurrentGymId has no accessor in this class.
     */
    @JvmName("getGymIdValue") fun getGymId(): Int = GymId
    @get:JvmName("idValue") @set:JvmName("idValue")
    var id: Int get() = Id; set(value) { Id = value }
    @JvmName("getIdValue") fun getId(): Int = Id
    @JvmName("setIdValue") fun setId(value: Int) { Id = value }
    @get:JvmName("profileImageValue") @set:JvmName("profileImageValue")
    var profileImage: String? get() = ProfileImage; set(value) { ProfileImage = value }
    @JvmName("getProfileImageValue") fun getProfileImage(): String? = ProfileImage
    @JvmName("setProfileImageValue") fun setProfileImage(value: String?) { ProfileImage = value }
    @get:JvmName("tokenValue") @set:JvmName("tokenValue")
    var token: String? get() = Token; set(value) { Token = value }
    @JvmName("setTokenValue") fun setToken(value: String?) { Token = value }
}
