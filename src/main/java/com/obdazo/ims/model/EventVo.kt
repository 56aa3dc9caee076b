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
     * ClientId becomes the UserVo id. EventType is not carried over.
     */
    fun toUserVo(): UserVo {
        val userVo = UserVo()
        userVo.setId(ClientId)
        userVo.setToken(Token)
        userVo.setName(Name)
        userVo.setProfileImage(ProfileImage)
        return userVo
    }
}
