package com.obdazo.ims.model

import android.content.Context
import android.text.TextUtils
import com.google.gson.annotations.SerializedName as b_2

/**
 * Order status comes from IsApprove and IsCancel. Outside this class, only approve() can change
 * either flag, and it can only set IsApprove.
 */
class OrderVo : MParcelable {
    var PlanId = 0
    var Discount = 0f
    @field:b_2("Title")
    var PlanName: String? = null
    var PlanType: String? = null
    var Price = 0f
    var RegistrationAmt = 0f
    var PaidAmount = 0f
    var Total = 0f
    var CustName: String? = null
    var DateFromString: String? = null
    var DateToString: String? = null
    var PaymentMode: String? = null
    var ClientId = 0
    var isNewCx = false
    var Remark: String? = null
    var TransactionRef: String? = null
    var DefaultPlans: List<DefaultPlanVo>? = null
    var fromDateMillis: Long = 0
    var toDateMillis: Long = 0
    var CreateDateString: String? = null
        private set
    var PlanValidityDays = "0"
        private set
    var ValidityType: String? = null
        private set
    var CancelDateString: String? = null
        private set
    var IsCancel = false
        private set
    var Token: String? = null
        private set
    var PaymentSnap: String? = null
        private set
    var CancelRemark: String? = null
    private var Id = 0
    private var OfferId = 0
    private var OfferName: String? = null
    private var DiscountType: String? = null
    private var DiscountValue = 0f
    private var CouponCode: String? = null
    private var PaymentResponse: String? = null
    var CurrencyCode = ""
    var IsApprove = false
        private set

    fun approve() {
        IsApprove = true
    }

    /**
     * A cancelled order is never pending. An approved but cancelled order is also not active.
     */
    val isPending: Boolean
        get() = !IsApprove && !IsCancel

    /**
     * Price 500, Discount 100 and code "Rs" give "Rs<strike>500</strike>  400". toInt truncates,
     * so 499.9 shows as 499. With no discount and a price of zero or less, this returns "Free".
     */
    fun getPriceLabel(CurrencyCode: String): String {
        return if (Discount > 0) {
            "$CurrencyCode<strike>${Price.toInt()}</strike>  ${(Price - Discount).toInt()}"
        } else {
            if (Price > 0) "$CurrencyCode${Price.toInt()}"
            else "Free"
        }
    }

    val isMonthlyValidity: Boolean
        get() = "MONTHS" == ValidityType

    /**
     * Returns null unless PlanType equals PLAN_TYPE_SUB.
     */
    fun toBasePlan(): BasePlanVo? {
        if (isBasePlan) {
            val planVo = BasePlanVo()
            planVo.id = PlanId
            planVo.planName = planVo.planName
            planVo.isActive = true
            // A non-numeric PlanValidityDays gives a validity of 0 rather than throwing.
            planVo.validity = PlanValidityDays.toIntOrNull() ?: 0
            planVo.validityType = planVo.validityType
            planVo.price = planVo.price
            return planVo
        }
        return null
    }

    /**
     * A discount is built only when CouponCode is non-empty, whatever DiscountValue holds.
     */
    fun toDiscount(): DiscountVo? {
        if (!TextUtils.isEmpty(CouponCode)) {
            val discount = DiscountVo()
            discount.couponCode = CouponCode
            discount.discountType = DiscountType
            discount.discountValue = DiscountValue
            discount.offerName = OfferName
            return discount
        }
        return null
    }

    val isBasePlan: Boolean
        get() = PLAN_TYPE_SUB == PlanType

    fun getPurchaseSummary(context: Context): String {
        // Null fields are concatenated as the text "null".
        return "<b>" + CustName + "</b> purchased <b>" + PlanName + "</b> (" + PlanType + ")"
    }

    fun getValidityText(): String {
        // An end date of exactly "01-Jan-2100" is shown as lifetime. Any other spelling of that
        // date prints as written.
        return if ("01-Jan-2100" == DateToString) {
            "Validity From <b>" + DateFromString + "</b> To <b>" + "Lifetime*" + "</b>"
        } else {
            "Validity From <b>" + DateFromString + "</b> To <b>" + DateToString + "</b>"
        }
    }

    val dateRangeText: String
        get() = "From <b>" + DateFromString + "</b> To <b>" + DateToString + "</b>"

    val isActive: Boolean
        get() = IsApprove && !IsCancel

    companion object {
        const val PLAN_TYPE_SUB = "BasePlan"
        const val PLAN_TYPE_DIET = "DietPlan"
        const val PLAN_TYPE_EXERCISE = "ExercisePlan"
    }
}
