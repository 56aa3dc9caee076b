/*
 * Extends PrtPlanVo with one purchase of that plan: validity dates, payment references and
 * signature, amounts, status, and the source and environment the order is sent with.
 * getExpiryStatus and validityDays parse the stored date strings through AppUtils and compare them
 * by day. The first returns a companion flag and a short label; the second returns a day count.
 * Source and PaymentEnvironment start at the values held by SOURCE_ANDROID and
 * ENVIRONMENT_PRODUCTION, and the two setter functions reset them to those values. planDetail
 * reuses the parent's durationLabel.
 */
package com.obdazo.ims.model

import app.navigation.AppUtils

class PrtOrderVo : PrtPlanVo() {
    var DateFromString: String? = null
        private set

    var DateToString: String? = null
        private set
    var PaymentRef: String? = null
    var PaymentRef2: String? = null
    var RazorPaySignature: String? = null
    var PlanId = 0
    var Total = 0f
    var CreateDateString: String? = null
        private set
    var IsCancel = false
        private set
    private var ClientId = 0
    var PaymentStatus: String? = null
        private set
    var PurchaseToken: String? = null
        private set
    private var Source = "Android"
    private var Discount = 0f
    var OfferId = 0
    var CurrencyCode: String? = ""
    private var PaymentMode: String? = null
    private var Remark: String? = null
    private var PaymentEnvironment = "PRODUCTION"
    fun setSourceToAndroid() {
        Source = "Android"
    }

    fun setPaymentEnvironmentProduction() {
        PaymentEnvironment = "PRODUCTION"
    }

    /**
     * A cancelled order returns NONE and "Cancelled" before any date is parsed, so its dates
     * cannot affect the result.
     */
    fun getExpiryStatus(currentDate: String): Pair<Int, String> {
        if (IsCancel) {
            return Pair(NONE, "Cancelled")
        }
        try {
            // Each !! turns a null parse result into an exception. The catch below logs it, and
            // the method then returns NONE with an empty label; any other exception raised while
            // parsing ends the same way.
            val today = AppUtils.parseDate(
                currentDate, false
            )!!
            val from = AppUtils.parseDate(
                DateFromString, false
            )!!
            val to = AppUtils.parseDate(
                DateToString, false
            )!!
            // from goes through setStartOfDay, while today and to both go through setEndOfDay. The
            // comparisons below need these adjustments to run before any timeInMillis is read.
            AppUtils.setStartOfDay(from)
            AppUtils.setEndOfDay(today)
            AppUtils.setEndOfDay(to)
            val flag: Int
            val text: String
            // A start later than today means not yet begun: FUTURE with no label.
            if (from.timeInMillis > today.timeInMillis) {
                flag = FUTURE
                text = ""
            } else if (to.timeInMillis >= today.timeInMillis) {
                // Integer division by the 86,400,000 milliseconds in a day drops any partial day.
                // An end exactly three days after today gives 3 and "Expire in 3 days"; a gap of
                // 7.9 days gives 7.
                val remainingDay =
                    ((to.timeInMillis - today.timeInMillis) / 86400000).toInt()
                flag = FUTURE_DATE
                text = when (remainingDay) {
                    0 -> {
                        "Expire Today"
                    }
                    1 -> {
                        "Expire Tomorrow"
                    }
                    // With 8 or more days left, the flag stays FUTURE_DATE but the label is empty.
                    2, 3, 4, 5, 6, 7 -> {
                        "Expire in $remainingDay days"
                    }
                    else -> {
                        ""
                    }
                }
            } else {
                // An end before today yields PAST_DATE and "Expired".
                flag = PAST_DATE
                text = "Expired"
            }
            return Pair(flag, text)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return Pair(NONE, "")
    }

    /**
     * Counts both ends: both dates go through setEndOfDay, the gap in milliseconds is divided by a
     * day and rounded, and then 1 is added. Ends 30 days apart give 31, and equal dates give 1.
     * There is no catch here, so a null parse result makes this getter throw through !!.
     */
    val validityDays: Int
        get() {
            val startDate = AppUtils.parseDate(
                DateFromString, false
            )!!
            val endDate = AppUtils.parseDate(
                DateToString, false
            )!!
            AppUtils.setEndOfDay(startDate)
            AppUtils.setEndOfDay(endDate)
            // Rounding the double keeps a gap that is a fraction of a day short, such as 29.96
            // days, at 30 rather than 29.
            return Math.round((endDate.timeInMillis - startDate.timeInMillis) / 86400000.0).toInt() + 1
        }
    /**
     * A null PaymentMode gives ""; otherwise a middle dot and a space come first, e.g. "· Cash",
     * ready to append after other text.
     */
    val paymentModeLabel: String
        get() = if (PaymentMode == null) "" else "\u00b7 $PaymentMode"

    companion object {
        /**
         * Flags from getExpiryStatus: NONE for cancelled or unparsable dates, FUTURE_DATE for a
         * running order, FUTURE for one not yet started, PAST_DATE for one that has ended.
         */
        const val NONE = 0
        const val FUTURE_DATE = 1
        const val FUTURE = 2
        const val PAST_DATE = -1

        /** The payment environment and source an order from this app is sent with. */
        const val ENVIRONMENT_PRODUCTION = "PRODUCTION"
        /**
         * These match the literals the fields start with and that setSourceToAndroid and
         * setPaymentEnvironmentProduction assign.
         */
        const val SOURCE_ANDROID = "Android"
    }

    // Accessors under the names the callers use.
    @get:JvmName("dateToValue") @set:JvmName("dateToValue")
    var dateTo: String? get() = DateToString; set(value) { DateToString = value }
    @get:JvmName("dateFromValue") @set:JvmName("dateFromValue")
    var dateFrom: String? get() = DateFromString; set(value) { DateFromString = value }
    @get:JvmName("environmentValue") @set:JvmName("environmentValue")
    var environment: String get() = PaymentEnvironment; set(value) { PaymentEnvironment = value }
    @get:JvmName("clientIdValue") @set:JvmName("clientIdValue")
    var clientId: Int get() = ClientId; set(value) { ClientId = value }
    @JvmName("getClientIdValue") fun getClientId(): Int = ClientId
    @JvmName("setClientIdValue") fun setClientId(value: Int) { ClientId = value }
    @get:JvmName("createDateStringValue") @set:JvmName("createDateStringValue")
    var createDateString: String? get() = CreateDateString; set(value) { CreateDateString = value }
    @get:JvmName("currencyCodeValue") @set:JvmName("currencyCodeValue")
    var currencyCode: String? get() = CurrencyCode; set(value) { CurrencyCode = value }
    @JvmName("getCurrencyCodeValue") fun getCurrencyCode(): String? = CurrencyCode
    @get:JvmName("discountValue") @set:JvmName("discountValue")
    var discount: Float get() = Discount; set(value) { Discount = value }
    @JvmName("getDiscountValue") fun getDiscount(): Float = Discount
    @get:JvmName("isCancelValue") @set:JvmName("isCancelValue")
    var isCancel: Boolean get() = IsCancel; set(value) { IsCancel = value }
    @get:JvmName("offerIdValue") @set:JvmName("offerIdValue")
    var offerId: Int get() = OfferId; set(value) { OfferId = value }
    @get:JvmName("paymentModeValue") @set:JvmName("paymentModeValue")
    var paymentMode: String? get() = PaymentMode; set(value) { PaymentMode = value }
    @JvmName("getPaymentModeValue") fun getPaymentMode(): String? = PaymentMode
    @get:JvmName("paymentRefValue") @set:JvmName("paymentRefValue")
    var paymentRef: String? get() = PaymentRef; set(value) { PaymentRef = value }
    @get:JvmName("paymentRef2Value") @set:JvmName("paymentRef2Value")
    var paymentRef2: String? get() = PaymentRef2; set(value) { PaymentRef2 = value }
    @get:JvmName("paymentStatusValue") @set:JvmName("paymentStatusValue")
    var paymentStatus: String? get() = PaymentStatus; set(value) { PaymentStatus = value }
    @get:JvmName("planIdValue") @set:JvmName("planIdValue")
    var planId: Int get() = PlanId; set(value) { PlanId = value }
    @JvmName("setPlanIdValue") fun setPlanId(value: Int) { PlanId = value }
    @get:JvmName("purchaseTokenValue") @set:JvmName("purchaseTokenValue")
    var purchaseToken: String? get() = PurchaseToken; set(value) { PurchaseToken = value }
    @get:JvmName("razorPaySignatureValue") @set:JvmName("razorPaySignatureValue")
    var razorPaySignature: String? get() = RazorPaySignature; set(value) { RazorPaySignature = value }
    @get:JvmName("remarkValue") @set:JvmName("remarkValue")
    var remark: String? get() = Remark; set(value) { Remark = value }
    @JvmName("setRemarkValue") fun setRemark(value: String?) { Remark = value }
    @get:JvmName("sourceValue") @set:JvmName("sourceValue")
    var source: String get() = Source; set(value) { Source = value }
    @get:JvmName("totalValue") @set:JvmName("totalValue")
    var total: Float get() = Total; set(value) { Total = value }
    @JvmName("getTotalValue") fun getTotal(): Float = Total

    // (cB) under the names the order history rows read.
    /** The plan's validity (e.g. "12 Month"), shown after its name. */
    @get:JvmName("planDetailValue") val planDetail: String get() = durationLabel
    /** When the order was placed (date and time). */
    @get:JvmName("createDateValue") val createDate: String? get() = CreateDateString
    /** True for a cancelled order. */
    @get:JvmName("cancelValue") val cancel: Boolean get() = IsCancel
}
