/*
 * Holds one body-measurement record for a client. It stores weight, height, circumferences and fat
 * and lean-muscle percentages as floats that default to 0, plus two image names, a date string, a
 * token, and the client's id, name and profile image. Each value is stored once in a capitalised
 * field, and the lower-case properties and Value-suffixed functions read and write that same
 * field. A change made through any of them shows through all the others. GymId, TotalMeasurement
 * and ProfileImage are read-only here, and toUserVo copies the client's identity into a separate
 * UserVo.
 */
package com.obdazo.ims.model

class MeasurementDataVo : MParcelable {
    private val GymId = 0
    private val CurrentGymId = 0
    /**
     * Private, but set and read from outside through id, getId and setId.
     */
    private var Id = 0
    val TotalMeasurement = 0
    val ProfileImage: String? = null
    /**
     * ClientId, CustName and ProfileImage identify the client, and these are the values toUserVo
     * copies.
     */
    var ClientId = 0
    var CustName: String? = null
    var MeasurementDateString: String? = null
    var Token: String? = null
        /**
         * Outside writes still go through token and setToken, whose setters sit inside the class
         * and so may use this private setter.
         */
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
    /**
     * Both percentages are plain floats; nothing here checks that they fall between 0 and 100 or
     * relate to each other.
     */
    var FatPercentage = 0f
    var LeanMusclePercentage = 0f
    /**
     * Two image references, null until set; only the first also has a getImage1 function.
     */
    var Image1: String? = null
    var Image2: String? = null
    /**
     * True only when both values are strictly positive, so the 0 defaults give false. For example,
     * Height 170 with Weight 0 gives false, and Height 170 with Weight 65 gives true.
     */
    fun hasHeightAndWeight(): Boolean {
        return Height > 0 && Weight > 0
    }

    fun clearId(id: Int) {
        this.Id = 0
    }

    fun clearToken(token: String?) {
        this.Token = null
    }

    /**
     * Builds a new UserVo from ClientId, CustName and ProfileImage only; no measurement values are
     * copied into it.
     */
    fun toUserVo(): UserVo {
        val vo = UserVo()
        vo.id = ClientId
        vo.name = CustName
        vo.profileImage = ProfileImage
        return vo
    }

    // Accessors under the names the callers use.
    @get:JvmName("armLValue") @set:JvmName("armLValue")
    var armL: Float get() = ArmL; set(value) { ArmL = value }
    @get:JvmName("armRValue") @set:JvmName("armRValue")
    var armR: Float get() = ArmR; set(value) { ArmR = value }
    @get:JvmName("calvesValue") @set:JvmName("calvesValue")
    var calves: Float get() = Calves; set(value) { Calves = value }
    @get:JvmName("calvesLValue") @set:JvmName("calvesLValue")
    var calvesL: Float get() = CalvesL; set(value) { CalvesL = value }
    @get:JvmName("calvesRValue") @set:JvmName("calvesRValue")
    var calvesR: Float get() = CalvesR; set(value) { CalvesR = value }
    @get:JvmName("chestValue") @set:JvmName("chestValue")
    var chest: Float get() = Chest; set(value) { Chest = value }
    @get:JvmName("clientIdValue") @set:JvmName("clientIdValue")
    var clientId: Int get() = ClientId; set(value) { ClientId = value }
    @JvmName("getClientIdValue") fun getClientId(): Int = ClientId
    /**
     * Explicit getter and setter functions would clash on the JVM with the field's own getClientId
     * and setClientId, so they carry Value names. Kotlin callers still write getClientId().
     */
    @JvmName("setClientIdValue") fun setClientId(value: Int) { ClientId = value }
    @get:JvmName("custNameValue") @set:JvmName("custNameValue")
    var custName: String? get() = CustName; set(value) { CustName = value }
    @get:JvmName("fatPercentageValue") @set:JvmName("fatPercentageValue")
    var fatPercentage: Float get() = FatPercentage; set(value) { FatPercentage = value }
    @get:JvmName("forArmValue") @set:JvmName("forArmValue")
    var forArm: Float get() = ForArm; set(value) { ForArm = value }
    /**
     * GymId has no setter anywhere in this class, so it is only ever read.
     */
    @JvmName("getGymIdValue") fun getGymId(): Int = GymId
    @get:JvmName("heightValue") @set:JvmName("heightValue")
    var height: Float get() = Height; set(value) { Height = value }
    @JvmName("getHeightValue") fun getHeight(): Float = Height
    @get:JvmName("hipsValue") @set:JvmName("hipsValue")
    var hips: Float get() = Hips; set(value) { Hips = value }
    @get:JvmName("idValue") @set:JvmName("idValue")
    var id: Int get() = Id; set(value) { Id = value }
    @JvmName("getIdValue") fun getId(): Int = Id
    @JvmName("setIdValue") fun setId(value: Int) { Id = value }
    @get:JvmName("image1Value") @set:JvmName("image1Value")
    var image1: String? get() = Image1; set(value) { Image1 = value }
    @JvmName("getImage1Value") fun getImage1(): String? = Image1
    @get:JvmName("image2Value") @set:JvmName("image2Value")
    var image2: String? get() = Image2; set(value) { Image2 = value }
    @get:JvmName("leanMusclePercentageValue") @set:JvmName("leanMusclePercentageValue")
    var leanMusclePercentage: Float get() = LeanMusclePercentage; set(value) { LeanMusclePercentage = value }
    @get:JvmName("measurementDateStringValue") @set:JvmName("measurementDateStringValue")
    var measurementDateString: String? get() = MeasurementDateString; set(value) { MeasurementDateString = value }
    @JvmName("getMeasurementDateStringValue") fun getMeasurementDateString(): String? = MeasurementDateString
    @get:JvmName("midUpperArmCircumferenceValue") @set:JvmName("midUpperArmCircumferenceValue")
    var midUpperArmCircumference: Float get() = MidUpperArmCircumference; set(value) { MidUpperArmCircumference = value }
    @get:JvmName("neckValue") @set:JvmName("neckValue")
    var neck: Float get() = Neck; set(value) { Neck = value }
    /**
     * Read-only, because ProfileImage is a val and no alias writes it.
     */
    @get:JvmName("profileImageValue")
    val profileImage: String? get() = ProfileImage
    @JvmName("getProfileImageValue") fun getProfileImage(): String? = ProfileImage
    @get:JvmName("shoulderRoundValue") @set:JvmName("shoulderRoundValue")
    var shoulderRound: Float get() = ShoulderRound; set(value) { ShoulderRound = value }
    @get:JvmName("thighLValue") @set:JvmName("thighLValue")
    var thighL: Float get() = ThighL; set(value) { ThighL = value }
    @get:JvmName("thighRValue") @set:JvmName("thighRValue")
    var thighR: Float get() = ThighR; set(value) { ThighR = value }
    @get:JvmName("thighUValue") @set:JvmName("thighUValue")
    var thighU: Float get() = ThighU; set(value) { ThighU = value }
    @get:JvmName("tokenValue") @set:JvmName("tokenValue")
    var token: String? get() = Token; set(value) { Token = value }
    @JvmName("getTokenValue") fun getToken(): String? = Token
    @JvmName("setTokenValue") fun setToken(value: String?) { Token = value }
    @get:JvmName("waistValue") @set:JvmName("waistValue")
    var waist: Float get() = Waist; set(value) { Waist = value }
    @get:JvmName("weightValue") @set:JvmName("weightValue")
    var weight: Float get() = Weight; set(value) { Weight = value }
    @JvmName("getWeightValue") fun getWeight(): Float = Weight

    // (user) under the names other screens read.
    /** The client's name. */
    val name: String? get() = CustName
    // (cB) under the names the measurement list rows read.
    /** The measurement date. */
    @get:JvmName("dateValue") val date: String? get() = MeasurementDateString
    /** The client's profile image file name. */
    @get:JvmName("imageValue") val image: String? get() = ProfileImage
    /** How many measurements the client has in all (TotalMeasurement). */
    @get:JvmName("recordCountValue") val recordCount: Int get() = TotalMeasurement
}
