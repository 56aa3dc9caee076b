package com.obdazo.ims.model

import android.text.format.DateUtils
import app.navigation.AppUtils
import com.gymindia.partner.R
import com.google.gson.annotations.SerializedName as JsonName

/**
 * User Model class containing all the information related to a User.
 */

class UserVo : MParcelable, Cloneable {

    var Id: Int? = null

    var IsActive: Boolean = false

    var Amount: Float = 0.toFloat()

    var AttendanceAvg: Float? = null


    @JsonName(value = "ExpiredDateString")
    var SubExpDate: String? = null

    @JsonName(value = "GymDetail")
    var gymInfoVo: GymInfoVo? = null

    @JsonName(value = "OrderHistory")
    var orderList: ArrayList<OrderVo>? = null

    @JsonName(value = "AllotedDietPlan")
    var dietPlanList: List<DietDataVo>? = null

    @JsonName(value = "AllotedExercisePlan")
    var planList: List<WorkoutPlanDataVo>? = null

    @JsonName(value = "StartTimeString")
    var startTime: String? = null

    @JsonName(value = "EndTimeString")
    var endTime: String? = null

    var CurrentDateString: String? = null

    var CreateDateString: String? = null

    var ScanDateString: String? = null

    var LastChatDateString: String? = null

    // "01-Jan-0001" marks a date that is not set
    var MarriageDateString: String? = "01-Jan-0001"
        get() = if ("01-Jan-0001" == field) {
            null
        } else field

    /**
     * Same sentinel as MarriageDateString; maskDeletedFields writes it back, so a deleted user's
     * DOB reads as null.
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
     * Appends " Batch" unless the name already contains "batch" in any case: "Morning" gives
     * "Morning Batch", "Evening batch" stays as is, and null stays null.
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


    var ClientId: Int? = null

    var ClientToken: String? = null

    /**
     * Re-parsed on every read unless LastChatDateString is the unset sentinel, which returns the
     * last stored value (0 at first); a failed parse stores 0.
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
     * Cached after the first read, so call clearFormatChatDate after changing LastChatDateString.
     * Gives "" for the sentinel or a failed parse, "Today" plus the time for today, else a short
     * date-time.
     */
    var formatChatDate: String? = null
        get() {
            if (field == null) {
                var date: String? = ""
                if ("01-Jan-0001 12:00 AM" != LastChatDateString) {
                    val cal = AppUtils.parseDateWithFormat(AppUtils.dateTimeFormat, LastChatDateString, false)
                    if (cal != null) {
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

    var checked: Boolean = true

    /**
     * A null MembershipNo gives "Cnull".
     */
    val membershipCode: String
        get() = "C" + this.MembershipNo

    fun clearFormatChatDate() {
        formatChatDate = null
    }

    fun clearMenuList() {
        this.MenuList = null
    }

    fun clearPrtLastOrder() {
        PrtLastOrder = null
    }

    fun markAsMember() {
        IsMember = true
    }

    /**
     * Newest order goes first; the list is created on first use.
     */
    fun prependOrder(orderVo: OrderVo) {
        if (orderList == null) orderList = ArrayList()
        orderList!!.add(0, orderVo)
    }

    /**
     * The minus sign goes before the symbol: Balance -50.5 with "$" gives "-$50.5"; a null Balance
     * counts as 0 and gives "$0.0".
     */
    fun getBalance(currencySymbol: String): String {
        val value: Float = Balance ?: 0.0F
        if (value < 0) {
            return "-" + currencySymbol + Math.abs(value)
        }
        return currencySymbol + value
    }



    fun hasOrders(): Boolean {
        return (orderList?.size ?: 0) > 0
    }

    /**
     * With the code: "+1-5550100"; without: "15550100", with no separator. A null part is appended
     * as "null", so the result is never null.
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
     * Acts only when IsDeleted is set; DOB goes back to the sentinel.
     */
    fun maskDeletedFields() {
        if (IsDeleted) {
            this.Email = "-"
            this.DOBString = "01-Jan-0001"
            this.FatherName = "-"
            this.RelationshipStatus = "-"
        }
    }

    fun buildBatch(): BatchVo? {
        return if (this.BatchName != null) {
            BatchVo().apply {
                this.startTime = this@UserVo.startTime
                this.endTime = this@UserVo.endTime
                this.batchName = this@UserVo.BatchName
            }
        } else {
            null
        }
    }


    /**
     * Object.clone copies shallowly, so the lists and nested objects are shared with the copy.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

    /**
     * Drops the subscription and the order and plan lists from the copy; every other reference
     * stays shared.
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
     * Unlike cloneBase, this keeps dietPlanList and sets the given order, which may be null.
     */
    fun copyWithSubscription(orderVo: OrderVo?): UserVo {
        return (clone() as UserVo).apply {
            subscriptionOrder = orderVo
            orderList = null
            planList = null
        }
    }

    val isIndianCountry: Boolean
        get() = this.CountryCode == "91"

    /**
     * Groups 1 to 3 are super admin, admin and account; TYPE_COACH (4) is left out.
     */
    val isStaffGroup: Boolean
        get() = this.GroupId == 1 || this.GroupId == 2 || this.GroupId == 3


    var IsMember: Boolean = false

    /**
     * 1L.toInt() is 1, the same as TYPE_SUPER_ADMIN.
     */
    val isSuperAdmin: Boolean
        get() = this.GroupId == 1L.toInt()


    val groupNameOrEmpty: String
        get() = this.GroupName ?: ""


    /**
     * Green above zero, red below, black at zero or when Balance is null.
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
     * Super admin (1) is not in colorMap, so it, unknown groups and a null GroupId all get
     * colorPrimary.
     */
    fun getGroupColorRes(): Int {
        return GroupId?.let { gid ->
            if (colorMap.containsKey(gid)) colorMap[gid]!! else R.color.colorPrimary
        } ?: R.color.colorPrimary
    }

    companion object {

        private val colorMap = mapOf(
            TYPE_ADMIN to R.color.colorAccent,
            TYPE_COACH to R.color.colorPrimary,
            TYPE_ACCOUNT to R.color.blue_grey
        )

        const val TYPE_SUPER_ADMIN = 1

        const val TYPE_ADMIN = 2

        const val TYPE_ACCOUNT = 3

        const val TYPE_COACH = 4
    }

}
