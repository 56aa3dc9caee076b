package com.obdazo.ims.model

class MeasurementDataVo : MParcelable {
    private val GymId = 0
    private val CurrentGymId = 0
    private var Id = 0
    val TotalMeasurement = 0
    val ProfileImage: String? = null
    var ClientId = 0
    var CustName: String? = null
    var MeasurementDateString: String? = null
    var Token: String? = null
        private set
    var Weight = 0f
    var Height = 0f
    var Neck = 0f
    var ShoulderRound = 0f
    var Chest = 0f
    var Hips = 0f
    var Waist = 0f
    var ArmL = 0f
    var ArmR = 0f
    var ForArm = 0f
    var ThighU = 0f
    var ThighL = 0f
    var ThighR = 0f
    var Calves = 0f
    var CalvesL = 0f
    var CalvesR = 0f
    var MidUpperArmCircumference = 0f
    var FatPercentage = 0f
    var LeanMusclePercentage = 0f
    var Image1: String? = null
    var Image2: String? = null
    fun hasHeightAndWeight(): Boolean {
        // Both must be strictly positive; the default 0 fails.
        return Height > 0 && Weight > 0
    }

    fun clearId(id: Int) {
        this.Id = 0
    }

    fun clearToken(token: String?) {
        this.Token = null
    }

    /**
     * Copies only id, name and profile image; measurements are not carried over.
     */
    fun toUserVo(): UserVo {
        val vo = UserVo()
        vo.id = ClientId
        vo.name = CustName
        vo.profileImage = ProfileImage
        return vo
    }
}
