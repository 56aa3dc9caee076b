/*
 * Holds one user, customer or staff member as mutable, mostly nullable fields, some mapped to
 * differently named JSON keys through Gson's SerializedName. It also derives display values: the
 * signed balance text and its color, the batch label, the membership code, the mobile with its
 * country code, a group color, and a chat date that stays cached in formatChatDate until
 * clearFormatChatDate resets it. Marriage date and DOB hide the "01-Jan-0001" marker behind
 * getters that return null. clone makes a shallow copy, and cloneBase and copyWithSubscription
 * build on it by dropping order and plan lists from the copy. The many lower-case properties and
 * get/set functions are aliases over the same capitalized fields, each with its own JvmName so JVM
 * signatures do not collide.
 */
package com.obdazo.ims.model

import android.text.format.DateUtils
import app.navigation.AppUtils
import com.gymindia.partner.R
import com.google.gson.annotations.SerializedName

/**
 * User Model class containing all the information related to a User.
 */

class UserVo : MParcelable, Cloneable {

    /**
     * Leaves every field at its declared default, so MarriageDateString starts as the marker (read
     * back as null) and checked starts as true.
     */
    constructor()

    /** A sign-in request: the account's email (or mobile) and password. */
    constructor(email: String?, password: String?) {
        // Only Email and Password are filled here; RememberMe and AppId stay false and null until
        // the caller sets them.
        Email = email
        Password = password
    }

    /** Sent with a sign-in: whether to keep the session, and the app build that signs in. */
    var RememberMe: Boolean = false
    var AppId: String? = null

    /**
     * Null until assigned; userType treats null like 0, and userId, getUserId and branchId return
     * it as is.
     */
    var Id: Int? = null

    var IsActive: Boolean = false

    var Amount: Float = 0.toFloat()

    var AttendanceAvg: Float? = null


    /**
     * Gson reads and writes this property under the JSON key ExpiredDateString, and expiryDate
     * exposes it. The same applies to each SerializedName property below: the Kotlin name can
     * change, but the key string must match the JSON.
     */
    @SerializedName(value = "ExpiredDateString")
    var SubExpDate: String? = null

    @SerializedName(value = "GymDetail")
    var gymInfoVo: GymInfoVo? = null

    /**
     * An ArrayList rather than a List because prependOrder inserts at index 0; it stays null until
     * it is filled or prependOrder creates it.
     */
    @SerializedName(value = "OrderHistory")
    var orderList: ArrayList<OrderVo>? = null

    @SerializedName(value = "AllotedDietPlan")
    var dietPlanList: List<DietDataVo>? = null

    @SerializedName(value = "AllotedExercisePlan")
    var planList: List<WorkoutPlanDataVo>? = null

    /**
     * startTime and endTime are copied into the BatchVo that buildBatch creates.
     */
    @SerializedName(value = "StartTimeString")
    var startTime: String? = null

    @SerializedName(value = "EndTimeString")
    var endTime: String? = null

    var CurrentDateString: String? = null

    var CreateDateString: String? = null

    var ScanDateString: String? = null

    var LastChatDateString: String? = null

    // "01-Jan-0001" marks a date that is not set
    var MarriageDateString: String? = "01-Jan-0001"
        get() = if ("01-Jan-0001" == field) {
            // The getter returns null only for the exact marker text; any other value, null
            // included, comes back as stored. Writes go straight to the field, so assigning the
            // marker makes the date read as null again.
            null
        } else field

    /**
     * Unlike MarriageDateString this starts as null, but its getter hides the marker in the same
     * way; maskDeletedFields relies on that to blank it.
     */
    var DOBString: String? = null
        get() = if ("01-Jan-0001" == field) {
            null
        } else field

    var TotalAmount: Float? = null

    var Balance: Float? = null

    var ProfileImage: String? = null

    var Image: String? = null

    var Email: String? = null

    var Password: String? = null

    var OldPassword: String? = null

    var IsEmailVerify: Boolean = false

    var Name: String? = null

    var Token: String? = null

    var Height: Float? = null

    var Weight: Float? = null

    var FatherName: String? = null

    var Gender: String? = null

    var RelationshipStatus: String? = null

    /**
     * Private, with no accessor of its own; it is seen only through membershipCode,
     * getMembershipCode and cxId.
     */
    private var MembershipNo: String? = null


    var CountryCode: String? = null

    var GroupId: Int? = null

    var GroupName: String? = null

    var Mobile: String? = null

    var Device: DeviceInfo? = null

    var DeviceToken: String? = null

    var DeviceSessionId: String? = null

    var BatchName: String? = null

    /**
     * Appends " Batch" unless the name already contains "batch" in any letter case. "Morning"
     * gives "Morning Batch" and "Evening batch" is returned unchanged. For a null BatchName the
     * check is null == false, which is false, so null is returned.
     */
    fun getBatchDisplayName(): String? {
        return if (BatchName?.lowercase()?.contains("batch") == false)
            "$BatchName Batch"
        else
            BatchName
    }


    var chatUnread: Int = 0


    var MobileToken: String? = null

    var IsMobileVerify: Boolean = false

    var IsOldUser: Boolean = false

    var IsVerifiedByGym: Boolean = false

    var GymId: Int = 0

    var GymBatchId: Int = 0

    var subscriptionOrder: OrderVo? = null

    var GymJoiningDate: String? = null

    var IsDeleted: Boolean = false

    var PrtLastOrder: PrtOrderVo? = null

    var ExercisePlanCategoryName: String? = null


    var DietCategoryId: Int = 0

    var DietCategoryName: String? = null


    var ExercisePlanCategoryId: Int = 0


    var MenuList: List<MenuItemVo>? = null

    var recentMeasurementVo: MeasurementDataVo? = null


    /**
     * A separate field from Id; clientId and its get/set functions read and write this field, not
     * Id.
     */
    var ClientId: Int? = null

    var ClientToken: String? = null

    /**
     * Recomputed on every read. When LastChatDateString is anything other than the literal
     * "01-Jan-0001 12:00 AM", it is parsed with AppUtils.dateTimeFormat, and the epoch
     * milliseconds are stored and returned (0 if the parse gives no Calendar). For that literal,
     * the last stored value is returned, which is 0 on a new object.
     */
    var formatChatDateLong: Long = 0
        get() {
            if ("01-Jan-0001 12:00 AM" != LastChatDateString) {
                val cal = AppUtils.parseDateWithFormat(AppUtils.dateTimeFormat, LastChatDateString, false)
                field = cal?.timeInMillis ?: 0L
            }
            return field
        }

    /**
     * A cached display form of LastChatDateString. It is built only while the field is null and
     * then returned unchanged, even if LastChatDateString changes, until clearFormatChatDate or
     * any write of null resets it.
     */
    var formatChatDate: String? = null
        get() {
            if (field == null) {
                var date: String? = ""
                // The marker, or a parse that gives no Calendar, leaves date as "". That empty
                // text is cached too, so it is not parsed again on later reads.
                if ("01-Jan-0001 12:00 AM" != LastChatDateString) {
                    val cal = AppUtils.parseDateWithFormat(AppUtils.dateTimeFormat, LastChatDateString, false)
                    if (cal != null) {
                        // DateUtils.isToday checks against the device's current day. A chat from
                        // today shows "Today " plus the time in AppUtils.timeFormat; any other day
                        // uses AppUtils.shortDateTimeFormat.
                        date = if (DateUtils.isToday(cal.timeInMillis))
                            "Today " + AppUtils.timeFormat.format(cal.time)
                        else
                            AppUtils.shortDateTimeFormat.format(cal.time)
                    }
                }
                field = date
            }
            return field
        }

    /**
     * Defaults to true and is separate from the transient isChecked further down, which defaults
     * to false; setting one does not change the other.
     */
    var checked: Boolean = true

    /**
     * Prefixes the private MembershipNo with "C", so "1042" gives "C1042". A null MembershipNo
     * gives "Cnull" through string concatenation.
     */
    val membershipCode: String
        get() = "C" + this.MembershipNo

    /**
     * Call this after changing LastChatDateString so the next read of formatChatDate rebuilds the
     * text; formatChatDateLong needs no reset because it recomputes on each read.
     */
    fun clearFormatChatDate() {
        formatChatDate = null
    }

    fun clearMenuList() {
        this.MenuList = null
    }

    fun clearPrtLastOrder() {
        PrtLastOrder = null
    }

    /**
     * Only sets IsMember, which is declared further down; nothing in this class clears it except
     * the isMember setter.
     */
    fun markAsMember() {
        IsMember = true
    }

    /**
     * Creates the list on first use and inserts at index 0, so the most recently added order comes
     * first; addOrder calls this.
     */
    fun prependOrder(orderVo: OrderVo) {
        if (orderList == null) orderList = ArrayList()
        orderList!!.add(0, orderVo)
    }

    /**
     * A null Balance counts as 0. For a negative value the minus sign goes before the symbol and
     * the absolute value follows: Balance -250.5 with "$" gives "-$250.5", 100 gives "$100.0", and
     * null gives "$0.0", since Float text keeps the ".0".
     */
    fun getBalance(currencySymbol: String): String {
        val value: Float = Balance ?: 0.0F
        if (value < 0) {
            return "-" + currencySymbol + Math.abs(value)
        }
        return currencySymbol + value
    }



    /**
     * A null list and an empty list both give false.
     */
    fun hasOrders(): Boolean {
        return (orderList?.size ?: 0) > 0
    }

    /**
     * With the flag, CountryCode "44" and Mobile "12345" give "+44-12345"; without it they are
     * joined with nothing between them as "4412345". StringBuilder appends a null part as the text
     * "null", and the returned string is never null.
     */
    fun getMobile(isIncludeCountryCode: Boolean): String? {
        val mobileNo = StringBuilder()
        if (isIncludeCountryCode) {
            mobileNo.append("+").append(CountryCode).append('-')
        } else {
            mobileNo.append(CountryCode)
        }
        mobileNo.append(Mobile)
        return mobileNo.toString()
    }

    /**
     * Does nothing unless IsDeleted is set. If it is, the method overwrites email, father name and
     * relationship status with "-" and stores the marker in DOBString, so dob and getDob then read
     * null. The change is made in place and is not undone if IsDeleted is later cleared.
     */
    fun maskDeletedFields() {
        if (IsDeleted) {
            this.Email = "-"
            this.DOBString = "01-Jan-0001"
            this.FatherName = "-"
            this.RelationshipStatus = "-"
        }
    }

    /**
     * Returns null when there is no BatchName. Otherwise it returns a new BatchVo with this user's
     * start time, end time and batch name. Inside apply the bare names refer to the BatchVo, which
     * is why the source values are read through this@UserVo.
     */
    fun buildBatch(): BatchVo? {
        return if (this.BatchName != null) {
            BatchVo().apply {
                this.startTime = this@UserVo.startTime
                this.endTime = this@UserVo.endTime
                this.setBatchName(this@UserVo.BatchName)
            }
        } else {
            null
        }
    }


    /**
     * Made public so cloneBase, copyWithSubscription and outside callers can copy. Object.clone
     * copies each field by reference, so the copy shares the original's lists, gymInfoVo, Device
     * and other objects.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

    /**
     * Makes a shallow copy and sets subscriptionOrder, dietPlanList, orderList and planList to
     * null on the copy only. The original keeps its lists, and other objects such as gymInfoVo and
     * MenuList stay shared between the two.
     */
    fun cloneBase(): UserVo {
        return (clone() as UserVo).apply {
            subscriptionOrder = null
            dietPlanList = null
            orderList = null
            planList = null
        }
    }

    /**
     * Like cloneBase, but it sets subscriptionOrder to the given order (which may be null) and
     * keeps dietPlanList; only orderList and planList are dropped from the copy.
     */
    fun copyWithSubscription(orderVo: OrderVo?): UserVo {
        return (clone() as UserVo).apply {
            subscriptionOrder = orderVo
            orderList = null
            planList = null
        }
    }

    /**
     * An exact string comparison: "91" gives true, while null or a value with a leading "+" gives
     * false. usesAlternateSetup and isIndianCountry() return this value.
     */
    val isIndianCountry: Boolean
        get() = this.CountryCode == "91"

    /**
     * Ids 1, 2 and 3 equal TYPE_SUPER_ADMIN, TYPE_ADMIN and TYPE_ACCOUNT; TYPE_COACH (4), any
     * other id and null give false.
     */
    val isStaffGroup: Boolean
        get() = this.GroupId == 1 || this.GroupId == 2 || this.GroupId == 3


    var IsMember: Boolean = false

    /**
     * 1L.toInt() is 1, the TYPE_SUPER_ADMIN value; a null GroupId gives false.
     */
    val isSuperAdmin: Boolean
        get() = this.GroupId == 1L.toInt()


    val groupNameOrEmpty: String
        get() = this.GroupName ?: ""


    /**
     * Picks a color resource from the sign of Balance: above 0 gives green, below 0 gives red, and
     * 0 or null gives black. bal2 uses the same sign rule for its label.
     */
    fun getBalanceColor(): Int {
        val balanceFloat: Float = Balance ?: 0.0f
        return when {
            balanceFloat > 0 -> R.color.colorGreen
            balanceFloat < 0 -> R.color.colorRed
            else -> R.color.colorBlack
        }
    }

    /**
     * Only TYPE_ADMIN, TYPE_COACH and TYPE_ACCOUNT have entries in colorMap. TYPE_SUPER_ADMIN,
     * unknown ids and a null GroupId all fall back to R.color.colorPrimary, the same color
     * TYPE_COACH maps to.
     */
    fun getGroupColorRes(): Int {
        return GroupId?.let { gid ->
            if (colorMap.containsKey(gid)) colorMap[gid]!! else R.color.colorPrimary
        } ?: R.color.colorPrimary
    }

    companion object {

        /**
         * Built on first use, keyed by the group id constants below.
         */
        private val colorMap by lazy { mapOf(
            TYPE_ADMIN to R.color.colorAccent,
            TYPE_COACH to R.color.colorPrimary,
            TYPE_ACCOUNT to R.color.blue_grey
        ) }

        /**
         * The group ids that isStaffGroup, isSuperAdmin and colorMap compare GroupId against.
         */
        const val TYPE_SUPER_ADMIN = 1

        const val TYPE_ADMIN = 2

        const val TYPE_ACCOUNT = 3

        const val TYPE_COACH = 4
    }

    // Accessors under the names the callers use.
    @get:JvmName("balanceColorOf") val balanceColor: Int get() = getBalanceColor()
    @get:JvmName("batchDisplayNameOf") val batchDisplayName: String? get() = getBatchDisplayName()
    @JvmName("isVerifiedByGymFlag") fun isVerifiedByGym(): Boolean = IsVerifiedByGym
    @JvmName("isDeletedFlag") fun isDeleted(): Boolean = IsDeleted
    @JvmName("getMobileValue") fun getMobile(): String? = Mobile
    /**
     * Reads through DOBString's getter, so a stored marker comes back as null; getMarriageDate
     * below works the same way for MarriageDateString.
     */
    @JvmName("getDobValue") fun getDob(): String? = DOBString
    @JvmName("getMembershipCodeValue") fun getMembershipCode(): String = membershipCode
    @JvmName("getMarriageDateValue") fun getMarriageDate(): String? = MarriageDateString
    /** The balance with [currencySymbol], the minus sign first (see getBalance). */
    fun formatBalance(currencySymbol: String): String = getBalance(currencySymbol)
    @JvmName("getOrderListValue") fun getOrderList(): ArrayList<OrderVo>? = orderList
    @JvmName("getPlanListValue") fun getPlanList(): List<WorkoutPlanDataVo>? = planList
    @JvmName("getDietPlanListValue") fun getDietPlanList(): List<DietDataVo>? = dietPlanList
    @JvmName("getUserIdValue") fun getUserId(): Int? = Id
    /** 0 for a customer entered on this device (no id yet), 1 for one found on the server. */
    val userType: Int? get() = if ((Id ?: 0) > 0) 1 else 0
    /** "Due" for a negative balance, "Advance" for a positive one, "" when settled. */
    val bal2: String get() = (Balance ?: 0f).let { if (it < 0) "Due" else if (it > 0) "Advance" else "" }
    /** The mobile number, with its country code when [isIncludeCountryCode]. */
    fun formatMobile(isIncludeCountryCode: Boolean): String? = getMobile(isIncludeCountryCode)
    @get:JvmName("rememberMeValue") @set:JvmName("rememberMeValue")
    var rememberMe: Boolean get() = RememberMe; set(value) { RememberMe = value }
    @get:JvmName("appIdValue") @set:JvmName("appIdValue")
    var appId: String? get() = AppId; set(value) { AppId = value }

    /** A signed-in user the app can work with: it has a token and its gym is active. */
    fun isValid(): Boolean = !Token.isNullOrEmpty() && gymInfoVo?.IsActive == true
    @JvmName("isSuperAdminFlag") fun isSuperAdmin(): Boolean = isSuperAdmin
    @JvmName("isIndianCountryFlag") fun isIndianCountry(): Boolean = isIndianCountry
    /**
     * Writes DOBString directly; assigning the marker makes every DOB reader return null.
     */
    @get:JvmName("dobValue") @set:JvmName("dobValue")
    var dob: String? get() = DOBString; set(value) { DOBString = value }
    @get:JvmName("marriageDateValue") @set:JvmName("marriageDateValue")
    var marriageDate: String? get() = MarriageDateString; set(value) { MarriageDateString = value }
    @get:JvmName("userIdValue")
    val userId: Int? get() = Id
    @get:JvmName("amountValue") @set:JvmName("amountValue")
    var amount: Float get() = Amount; set(value) { Amount = value }
    @JvmName("getAmountValue") fun getAmount(): Float = Amount
    @JvmName("getBatchNameValue") fun getBatchName(): String? = BatchName
    @get:JvmName("clientIdValue") @set:JvmName("clientIdValue")
    var clientId: Int? get() = ClientId; set(value) { ClientId = value }
    @JvmName("getClientIdValue") fun getClientId(): Int? = ClientId
    @JvmName("setClientIdValue") fun setClientId(value: Int?) { ClientId = value }
    @get:JvmName("clientTokenValue") @set:JvmName("clientTokenValue")
    var clientToken: String? get() = ClientToken; set(value) { ClientToken = value }
    @JvmName("setClientTokenValue") fun setClientToken(value: String?) { ClientToken = value }
    @get:JvmName("countryCodeValue") @set:JvmName("countryCodeValue")
    var countryCode: String? get() = CountryCode; set(value) { CountryCode = value }
    @JvmName("getCountryCodeValue") fun getCountryCode(): String? = CountryCode
    @JvmName("setCountryCodeValue") fun setCountryCode(value: String?) { CountryCode = value }
    @get:JvmName("createDateStringValue") @set:JvmName("createDateStringValue")
    var createDateString: String? get() = CreateDateString; set(value) { CreateDateString = value }
    @get:JvmName("currentDateStringValue") @set:JvmName("currentDateStringValue")
    var currentDateString: String? get() = CurrentDateString; set(value) { CurrentDateString = value }
    @get:JvmName("deviceValue") @set:JvmName("deviceValue")
    var device: DeviceInfo? get() = Device; set(value) { Device = value }
    @get:JvmName("deviceSessionIdValue") @set:JvmName("deviceSessionIdValue")
    var deviceSessionId: String? get() = DeviceSessionId; set(value) { DeviceSessionId = value }
    @get:JvmName("deviceTokenValue") @set:JvmName("deviceTokenValue")
    var deviceToken: String? get() = DeviceToken; set(value) { DeviceToken = value }
    @get:JvmName("dietCategoryIdValue") @set:JvmName("dietCategoryIdValue")
    var dietCategoryId: Int get() = DietCategoryId; set(value) { DietCategoryId = value }
    @get:JvmName("dietCategoryNameValue") @set:JvmName("dietCategoryNameValue")
    var dietCategoryName: String? get() = DietCategoryName; set(value) { DietCategoryName = value }
    @JvmName("getDietCategoryNameValue") fun getDietCategoryName(): String? = DietCategoryName
    @get:JvmName("emailValue") @set:JvmName("emailValue")
    var email: String? get() = Email; set(value) { Email = value }
    @JvmName("getEmailValue") fun getEmail(): String? = Email
    @get:JvmName("exercisePlanCategoryNameValue") @set:JvmName("exercisePlanCategoryNameValue")
    var exercisePlanCategoryName: String? get() = ExercisePlanCategoryName; set(value) { ExercisePlanCategoryName = value }
    @JvmName("getExercisePlanCategoryNameValue") fun getExercisePlanCategoryName(): String? = ExercisePlanCategoryName
    @get:JvmName("fatherNameValue") @set:JvmName("fatherNameValue")
    var fatherName: String? get() = FatherName; set(value) { FatherName = value }
    @JvmName("getFatherNameValue") fun getFatherName(): String? = FatherName
    @get:JvmName("genderValue") @set:JvmName("genderValue")
    var gender: String? get() = Gender; set(value) { Gender = value }
    @JvmName("getGenderValue") fun getGender(): String? = Gender
    @get:JvmName("groupIdValue") @set:JvmName("groupIdValue")
    var groupId: Int? get() = GroupId; set(value) { GroupId = value }
    @get:JvmName("groupNameValue") @set:JvmName("groupNameValue")
    var groupName: String? get() = GroupName; set(value) { GroupName = value }
    @get:JvmName("gymBatchIdValue") @set:JvmName("gymBatchIdValue")
    var gymBatchId: Int get() = GymBatchId; set(value) { GymBatchId = value }
    @JvmName("getGymBatchIdValue") fun getGymBatchId(): Int = GymBatchId
    @JvmName("getGymIdValue") fun getGymId(): Int = GymId
    @JvmName("getGymJoiningDateValue") fun getGymJoiningDate(): String? = GymJoiningDate
    @get:JvmName("heightValue") @set:JvmName("heightValue")
    var height: Float? get() = Height; set(value) { Height = value }
    @JvmName("getHeightValue") fun getHeight(): Float? = Height
    @get:JvmName("idValue") @set:JvmName("idValue")
    var id: Int? get() = Id; set(value) { Id = value }
    @JvmName("getIdValue") fun getId(): Int? = Id
    @JvmName("setIdValue") fun setId(value: Int?) { Id = value }
    @get:JvmName("imageValue") @set:JvmName("imageValue")
    var image: String? get() = Image; set(value) { Image = value }
    @JvmName("getImageValue") fun getImage(): String? = Image
    @get:JvmName("isActiveValue") @set:JvmName("isActiveValue")
    var isActive: Boolean get() = IsActive; set(value) { IsActive = value }
    @JvmName("setIsActiveValue") fun setIsActive(value: Boolean) { IsActive = value }
    @get:JvmName("isDeletedValue") @set:JvmName("isDeletedValue")
    var isDeleted: Boolean get() = IsDeleted; set(value) { IsDeleted = value }
    @get:JvmName("isEmailVerifyValue") @set:JvmName("isEmailVerifyValue")
    var isEmailVerify: Boolean get() = IsEmailVerify; set(value) { IsEmailVerify = value }
    @get:JvmName("isMemberValue") @set:JvmName("isMemberValue")
    var isMember: Boolean get() = IsMember; set(value) { IsMember = value }
    @JvmName("getIsMobileVerifyValue") fun getIsMobileVerify(): Boolean = IsMobileVerify
    @get:JvmName("isVerifiedByGymValue") @set:JvmName("isVerifiedByGymValue")
    var isVerifiedByGym: Boolean get() = IsVerifiedByGym; set(value) { IsVerifiedByGym = value }
    /**
     * Another alias for MarriageDateString, so it also returns null for the marker.
     */
    @get:JvmName("marriageDateStringValue") @set:JvmName("marriageDateStringValue")
    var marriageDateString: String? get() = MarriageDateString; set(value) { MarriageDateString = value }
    @get:JvmName("menuListValue") @set:JvmName("menuListValue")
    var menuList: List<MenuItemVo>? get() = MenuList; set(value) { MenuList = value }
    @get:JvmName("mobileValue") @set:JvmName("mobileValue")
    var mobile: String? get() = Mobile; set(value) { Mobile = value }
    @JvmName("setMobileValue") fun setMobile(value: String?) { Mobile = value }
    @get:JvmName("mobileTokenValue") @set:JvmName("mobileTokenValue")
    var mobileToken: String? get() = MobileToken; set(value) { MobileToken = value }
    @get:JvmName("nameValue") @set:JvmName("nameValue")
    var name: String? get() = Name; set(value) { Name = value }
    @JvmName("getNameValue") fun getName(): String? = Name
    @JvmName("setNameValue") fun setName(value: String?) { Name = value }
    @JvmName("setOldPasswordValue") fun setOldPassword(value: String?) { OldPassword = value }
    @get:JvmName("passwordValue") @set:JvmName("passwordValue")
    var password: String? get() = Password; set(value) { Password = value }
    @JvmName("setPasswordValue") fun setPassword(value: String?) { Password = value }
    @get:JvmName("profileImageValue") @set:JvmName("profileImageValue")
    var profileImage: String? get() = ProfileImage; set(value) { ProfileImage = value }
    @JvmName("getProfileImageValue") fun getProfileImage(): String? = ProfileImage
    @JvmName("setProfileImageValue") fun setProfileImage(value: String?) { ProfileImage = value }
    @get:JvmName("prtLastOrderValue") @set:JvmName("prtLastOrderValue")
    var prtLastOrder: PrtOrderVo? get() = PrtLastOrder; set(value) { PrtLastOrder = value }
    @get:JvmName("relationshipStatusValue") @set:JvmName("relationshipStatusValue")
    var relationshipStatus: String? get() = RelationshipStatus; set(value) { RelationshipStatus = value }
    @JvmName("getRelationshipStatusValue") fun getRelationshipStatus(): String? = RelationshipStatus
    @get:JvmName("scanDateStringValue") @set:JvmName("scanDateStringValue")
    var scanDateString: String? get() = ScanDateString; set(value) { ScanDateString = value }
    @get:JvmName("tokenValue") @set:JvmName("tokenValue")
    var token: String? get() = Token; set(value) { Token = value }
    @JvmName("getTokenValue") fun getToken(): String? = Token
    @JvmName("setTokenValue") fun setToken(value: String?) { Token = value }
    @get:JvmName("totalAmountValue") @set:JvmName("totalAmountValue")
    var totalAmount: Float? get() = TotalAmount; set(value) { TotalAmount = value }
    @get:JvmName("weightValue") @set:JvmName("weightValue")
    var weight: Float? get() = Weight; set(value) { Weight = value }
    @JvmName("getWeightValue") fun getWeight(): Float? = Weight

    // Accessors under the names the callers use.
    @get:JvmName("isOldUserValue") @set:JvmName("isOldUserValue")
    var isOldUser: Boolean get() = IsOldUser; set(value) { IsOldUser = value }

    // (user) under the names other screens read.
    @get:JvmName("ordersValue") val orders: ArrayList<OrderVo>? get() = orderList
    /**
     * Returns the cached formatChatDate text; see clearFormatChatDate for when it is rebuilt.
     */
    fun getFormattedChatDate(): String? = formatChatDate
    @get:JvmName("groupColorResValue") val groupColorRes: Int get() = getGroupColorRes()
    /** Picked in a recipients list (not sent). */
    @set:JvmName("setIsChecked")
    @Transient var isChecked: Boolean = false
    @JvmName("setDeletedFlag") fun setDeleted(value: Boolean) { IsDeleted = value }
    /**
     * Uses the form without the "+" prefix, so CountryCode and Mobile are joined with nothing
     * between them.
     */
    fun formatMobile(): String? = formatMobile(false)
    /** The signed-in user's id (the "own" side of chats and logs). */
    @get:JvmName("branchIdValue") val branchId: Int? get() = Id
    fun addOrder(orderVo: OrderVo) = prependOrder(orderVo)
    @get:JvmName("dobStringValue") @set:JvmName("dobStringValue") var dobString: String? get() = DOBString; set(value) { DOBString = value }
    /** The setup wizard with the UPI step (WizardVo.alternateSetupKeys) is the Indian one. */
    fun usesAlternateSetup(): Boolean = isIndianCountry
    // (cB) under the names the customer and attendance list rows read.
    /** The profile image file name. */
    @get:JvmName("profilePicValue") val profilePic: String? get() = ProfileImage
    /** The batch as shown in list rows (see getBatchDisplayName). */
    @get:JvmName("batchInfoValue") val batchInfo: String? get() = getBatchDisplayName()
    /** The attendance scan date of an attendance row. */
    @get:JvmName("dateValue") val date: String? get() = ScanDateString
    /** The customer id shown in list rows (the membership code). */
    @get:JvmName("cxIdValue") val cxId: String get() = membershipCode
    /** The subscription's expiry date (date and time). */
    @get:JvmName("expiryDateValue") val expiryDate: String? get() = SubExpDate
    /** True for a customer who is not active. */
    @get:JvmName("isInactiveValue") val isInactive: Boolean get() = !IsActive
    /** An attendance entry's scan date and time, and what it is listed under (the batch, else the name). */
    @get:JvmName("dateTimeValue") val dateTime: String? get() = ScanDateString
    /** An attendance entry's key in the calendar's day map: the entry's token (its delete action reads it). */
    @get:JvmName("labelValue") val label: String? get() = Token
}
