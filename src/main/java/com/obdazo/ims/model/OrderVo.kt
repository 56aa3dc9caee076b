/*
 * Holds one plan order as exchanged in JSON: customer, plan, amounts, validity dates, payment
 * details and the approve and cancel flags. It also turns these into display text and into
 * BasePlanVo or DiscountVo objects. IsApprove and IsCancel together give the order's state:
 * pending while neither is set, active once approved and not cancelled, and neither of these once
 * cancelled. getPriceLabel, getValidityText, dateRangeText and getPurchaseSummary return
 * HTML-style markup (<b>, <strike>) for a caller to render. The accessor block near the end only
 * forwards to the capitalized fields, and most entries carry a @JvmName so a property accessor and
 * a same-named function can both exist on the JVM.
 */
package com.obdazo.ims.model

import android.content.Context
import android.text.TextUtils
import com.google.gson.annotations.SerializedName

class OrderVo : MParcelable {
    var PlanId = 0
    var Discount = 0f
    /**
     * The JSON key "Title" fills PlanName; planName and planTitle below both read and write it.
     */
    @field:SerializedName("Title")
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
    /**
     * These are separate from the date strings: setting them does not change DateFromString or
     * DateToString, and none of the text builders here reads them.
     */
    var fromDateMillis: Long = 0
    var toDateMillis: Long = 0
    var CreateDateString: String? = null
        private set
    /**
     * Kept as text; toBasePlan converts it to a number and uses 0 when it is not numeric.
     */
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
    /**
     * Id, OfferId, OfferName, DiscountType, DiscountValue and CouponCode are private, but the
     * lower-case properties further down read and write them.
     */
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

    /**
     * Sets approval only and leaves IsCancel alone, so a cancelled order stays cancelled and
     * isActive stays false.
     */
    fun approve() {
        IsApprove = true
    }

    /**
     * Cancelling wins: a cancelled order is never pending, even if it was never approved.
     */
    val isPending: Boolean
        get() = !IsApprove && !IsCancel

    /**
     * With a discount, the label shows the struck-out price and then the discounted price. toInt
     * cuts each to a whole number by dropping the fraction rather than rounding: Price 999.9,
     * Discount 100 and "$" give "$<strike>999</strike>  899". The CurrencyCode parameter hides the
     * field of the same name, so the field plays no part here.
     */
    fun getPriceLabel(CurrencyCode: String): String {
        return if (Discount > 0) {
            "$CurrencyCode<strike>${Price.toInt()}</strike>  ${(Price - Discount).toInt()}"
        } else {
            // A Discount of zero or less lands here. A positive price prints after the prefix, and
            // a zero or negative price prints "Free".
            if (Price > 0) "$CurrencyCode${Price.toInt()}"
            else "Free"
        }
    }

    val isMonthlyValidity: Boolean
        get() = "MONTHS" == ValidityType

    /**
     * Returns null unless PlanType equals PLAN_TYPE_SUB exactly, case included. The copy is always
     * marked active, whatever IsApprove or IsCancel hold.
     */
    fun toBasePlan(): BasePlanVo? {
        if (isBasePlan) {
            val planVo = BasePlanVo()
            planVo.id = PlanId
            planVo.planName = PlanName
            planVo.isActive = true
            // A non-numeric value such as "" or "30d" becomes 0 instead of throwing.
            planVo.validity = PlanValidityDays.toIntOrNull() ?: 0
            // When ValidityType is null, BasePlanVo's own default is kept rather than overwritten.
            ValidityType?.let { planVo.validityType = it }
            planVo.price = Price
            return planVo
        }
        return null
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so an order without a coupon code yields
     * null. The other discount fields are copied as they are, nulls included.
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

    /**
     * PlanType appears raw in the parentheses, for example "(BasePlan)".
     */
    fun getPurchaseSummary(context: Context): String {
        return "<b>" + CustName + "</b> purchased <b>" + PlanName + "</b> (" + PlanType + ")"
    }

    fun getValidityText(): String {
        // One exact DateToString value, the literal compared here, is shown as "Lifetime*" instead
        // of a date; every other value is printed as given.
        return if ("01-Jan-2100" == DateToString) {
            "Validity From <b>" + DateFromString + "</b> To <b>" + "Lifetime*" + "</b>"
        } else {
            "Validity From <b>" + DateFromString + "</b> To <b>" + DateToString + "</b>"
        }
    }

    val dateRangeText: String
        get() = "From <b>" + DateFromString + "</b> To <b>" + DateToString + "</b>"

    /**
     * Cancelling an approved order makes it neither active nor pending.
     */
    val isActive: Boolean
        get() = IsApprove && !IsCancel

    /**
     * PlanType is compared against these values; within this class only PLAN_TYPE_SUB is tested,
     * through isBasePlan.
     */
    companion object {
        const val PLAN_TYPE_SUB = "BasePlan"
        const val PLAN_TYPE_DIET = "DietPlan"
        const val PLAN_TYPE_EXERCISE = "ExercisePlan"
    }

    // Accessors under the names the callers use.
    /** The price label with [currency] (see getPriceLabel). */
    fun priceText(currency: String): String = getPriceLabel(currency)
    /** Who bought which plan (see getPurchaseSummary). */
    fun nameText(context: Context): String = getPurchaseSummary(context)
    @get:JvmName("payModeValue") val payMode: String? get() = PaymentMode
    @get:JvmName("validityTextValue") val validityText: String get() = getValidityText()
    @get:JvmName("isCancelledValue") val isCancelled: Boolean get() = IsCancel
    /** A pending order, waiting for the gym's approval. */
    @get:JvmName("needsApprovalValue") val needsApproval: Boolean get() = isPending
    @get:JvmName("registrationFeeValue") val registrationFee: Float get() = RegistrationAmt
    /**
     * The isBasePlan property already owns the JVM getter name isBasePlan(), so this function is
     * named isBasePlanFlag on the JVM. The other Flag and Value names below follow the same
     * pattern.
     */
    @JvmName("isBasePlanFlag") fun isBasePlan(): Boolean = isBasePlan
    @JvmName("isCancelFlag") fun isCancel(): Boolean = IsCancel
    @JvmName("isApproveFlag") fun isApprove(): Boolean = IsApprove
    @JvmName("isActiveFlag") fun isActive(): Boolean = isActive
    @JvmName("isPendingFlag") fun isPending(): Boolean = isPending
    /**
     * Writes the same fields as assigning fromDateMillis or toDateMillis, so either form can be
     * used.
     */
    @JvmName("setFromDateMillisValue") fun setFromDateMillis(value: Long) { fromDateMillis = value }
    @JvmName("setToDateMillisValue") fun setToDateMillis(value: Long) { toDateMillis = value }
    @get:JvmName("dateFromValue") @set:JvmName("dateFromValue")
    var dateFrom: String? get() = DateFromString; set(value) { DateFromString = value }
    @get:JvmName("dateToValue") @set:JvmName("dateToValue")
    var dateTo: String? get() = DateToString; set(value) { DateToString = value }
    @JvmName("getDateFromValue") fun getDateFrom(): String? = DateFromString
    @JvmName("setDateFromValue") fun setDateFrom(value: String?) { DateFromString = value }
    @JvmName("getDateToValue") fun getDateTo(): String? = DateToString
    @JvmName("setDateToValue") fun setDateTo(value: String?) { DateToString = value }
    @JvmName("getFromDateMillisValue") fun getFromDateMillis(): Long = fromDateMillis
    @JvmName("getToDateMillisValue") fun getToDateMillis(): Long = toDateMillis
    @JvmName("getDateRangeTextValue") fun getDateRangeText(): String = dateRangeText
    @get:JvmName("cancelRemarkValue") @set:JvmName("cancelRemarkValue")
    var cancelRemark: String? get() = CancelRemark; set(value) { CancelRemark = value }
    @get:JvmName("clientIdValue") @set:JvmName("clientIdValue")
    var clientId: Int get() = ClientId; set(value) { ClientId = value }
    @JvmName("getClientIdValue") fun getClientId(): Int = ClientId
    @JvmName("setClientIdValue") fun setClientId(value: Int) { ClientId = value }
    @get:JvmName("couponCodeValue") @set:JvmName("couponCodeValue")
    var couponCode: String? get() = CouponCode; set(value) { CouponCode = value }
    @get:JvmName("createDateStringValue") @set:JvmName("createDateStringValue")
    var createDateString: String? get() = CreateDateString; set(value) { CreateDateString = value }
    @get:JvmName("currencyCodeValue") @set:JvmName("currencyCodeValue")
    var currencyCode: String get() = CurrencyCode; set(value) { CurrencyCode = value }
    @JvmName("getCurrencyCodeValue") fun getCurrencyCode(): String = CurrencyCode
    @get:JvmName("custNameValue") @set:JvmName("custNameValue")
    var custName: String? get() = CustName; set(value) { CustName = value }
    @get:JvmName("defaultPlansValue") @set:JvmName("defaultPlansValue")
    var defaultPlans: List<DefaultPlanVo>? get() = DefaultPlans; set(value) { DefaultPlans = value }
    @JvmName("getDiscountValue") fun getDiscount(): Float = Discount
    @get:JvmName("discountTypeValue") @set:JvmName("discountTypeValue")
    var discountType: String? get() = DiscountType; set(value) { DiscountType = value }
    @get:JvmName("discountValueValue") @set:JvmName("discountValueValue")
    var discountValue: Float get() = DiscountValue; set(value) { DiscountValue = value }
    @get:JvmName("idValue") @set:JvmName("idValue")
    var id: Int get() = Id; set(value) { Id = value }
    @JvmName("getIdValue") fun getId(): Int = Id
    @JvmName("setIdValue") fun setId(value: Int) { Id = value }
    @get:JvmName("isApproveValue") @set:JvmName("isApproveValue")
    var isApprove: Boolean get() = IsApprove; set(value) { IsApprove = value }
    @get:JvmName("isCancelValue") @set:JvmName("isCancelValue")
    var isCancel: Boolean get() = IsCancel; set(value) { IsCancel = value }
    @get:JvmName("offerIdValue") @set:JvmName("offerIdValue")
    var offerId: Int get() = OfferId; set(value) { OfferId = value }
    @get:JvmName("offerNameValue") @set:JvmName("offerNameValue")
    var offerName: String? get() = OfferName; set(value) { OfferName = value }
    @get:JvmName("paidAmountValue") @set:JvmName("paidAmountValue")
    var paidAmount: Float get() = PaidAmount; set(value) { PaidAmount = value }
    @get:JvmName("paymentModeValue") @set:JvmName("paymentModeValue")
    var paymentMode: String? get() = PaymentMode; set(value) { PaymentMode = value }
    @JvmName("getPaymentModeValue") fun getPaymentMode(): String? = PaymentMode
    @get:JvmName("paymentSnapValue") @set:JvmName("paymentSnapValue")
    var paymentSnap: String? get() = PaymentSnap; set(value) { PaymentSnap = value }
    @JvmName("getPaymentSnapValue") fun getPaymentSnap(): String? = PaymentSnap
    @get:JvmName("planIdValue") @set:JvmName("planIdValue")
    var planId: Int get() = PlanId; set(value) { PlanId = value }
    @JvmName("setPlanIdValue") fun setPlanId(value: Int) { PlanId = value }
    @get:JvmName("planNameValue") @set:JvmName("planNameValue")
    var planName: String? get() = PlanName; set(value) { PlanName = value }
    @JvmName("getPlanNameValue") fun getPlanName(): String? = PlanName
    @get:JvmName("planTypeValue") @set:JvmName("planTypeValue")
    var planType: String? get() = PlanType; set(value) { PlanType = value }
    @JvmName("setPlanTypeValue") fun setPlanType(value: String?) { PlanType = value }
    @get:JvmName("planValidityDaysValue") @set:JvmName("planValidityDaysValue")
    var planValidityDays: String get() = PlanValidityDays; set(value) { PlanValidityDays = value }
    @get:JvmName("priceValue") @set:JvmName("priceValue")
    var price: Float get() = Price; set(value) { Price = value }
    @get:JvmName("registrationAmtValue") @set:JvmName("registrationAmtValue")
    var registrationAmt: Float get() = RegistrationAmt; set(value) { RegistrationAmt = value }
    @JvmName("getRegistrationAmtValue") fun getRegistrationAmt(): Float = RegistrationAmt
    @get:JvmName("remarkValue") @set:JvmName("remarkValue")
    var remark: String? get() = Remark; set(value) { Remark = value }
    @JvmName("setRemarkValue") fun setRemark(value: String?) { Remark = value }
    @get:JvmName("tokenValue") @set:JvmName("tokenValue")
    var token: String? get() = Token; set(value) { Token = value }
    @JvmName("getTokenValue") fun getToken(): String? = Token
    @JvmName("setTokenValue") fun setToken(value: String?) { Token = value }
    @get:JvmName("totalValue") @set:JvmName("totalValue")
    var total: Float get() = Total; set(value) { Total = value }
    @JvmName("getTotalValue") fun getTotal(): Float = Total
    @get:JvmName("transactionRefValue") @set:JvmName("transactionRefValue")
    var transactionRef: String? get() = TransactionRef; set(value) { TransactionRef = value }
    @JvmName("getTransactionRefValue") fun getTransactionRef(): String? = TransactionRef
    @get:JvmName("validityTypeValue") @set:JvmName("validityTypeValue")
    var validityType: String? get() = ValidityType; set(value) { ValidityType = value }

    // Accessors under the names the callers use.
    @get:JvmName("discountValue") @set:JvmName("discountValue")
    var discount: Float get() = Discount; set(value) { Discount = value }

    // (user) under the names other screens read.
    /** Id of the ordered plan (matches the plans' orderId). */
    @get:JvmName("orderIdValue") val orderId: Int get() = PlanId
    /**
     * Same effect as assigning isNewCx; no other field changes.
     */
    fun setIsNewCx(value: Boolean) { isNewCx = value }
    @get:JvmName("createDateValue") val createDate: String? get() = CreateDateString
    @get:JvmName("planTitleValue") @set:JvmName("planTitleValue")
    var planTitle: String? get() = PlanName; set(value) { PlanName = value }
    @get:JvmName("userNameValue") @set:JvmName("userNameValue")
    var userName: String? get() = CustName; set(value) { CustName = value }
    /**
     * Read-only: CancelDateString has a private setter and nothing in this class writes it, so it
     * holds only what deserialization put there.
     */
    @get:JvmName("cancelDateValue") val cancelDate: String? get() = CancelDateString
}
