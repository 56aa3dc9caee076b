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
     * Cancellation is checked before any date. A null or unparseable date throws inside the try,
     * and the result falls through to (NONE, "").
     */
    fun getExpiryStatus(currentDate: String): Pair<Int, String> {
        if (IsCancel) {
            return Pair(NONE, "Cancelled")
        }
        try {
            val today = AppUtils.parseDate(
                currentDate, false
            )!!
            val from = AppUtils.parseDate(
                DateFromString, false
            )!!
            val to = AppUtils.parseDate(
                DateToString, false
            )!!
            // from is moved to start of day, while today and to are moved to end of day. A plan
            // starting today is therefore not FUTURE, and one ending today still counts as
            // running.
            AppUtils.setStartOfDay(from)
            AppUtils.setEndOfDay(today)
            AppUtils.setEndOfDay(to)
            val flag: Int
            val text: String
            if (from.timeInMillis > today.timeInMillis) {
                flag = FUTURE
                text = ""
            } else if (to.timeInMillis >= today.timeInMillis) {
                // Both ends sit at end of day, so the difference is whole days. Ending tomorrow
                // gives 86400000 ms, which is 1 and reads "Expire Tomorrow". Beyond 7 days the
                // label is empty.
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
                    2, 3, 4, 5, 6, 7 -> {
                        "Expire in $remainingDay days"
                    }
                    else -> {
                        ""
                    }
                }
            } else {
                flag = PAST_DATE
                text = "Expired"
            }
            return Pair(flag, text)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return Pair(NONE, "")
    }

    val validityDays: Int
        get() {
            // Throws when either date is null or fails to parse. The count is inclusive: the same
            // start and end give 1, and the 1st to the 10th gives 10.
            val startDate = AppUtils.parseDate(
                DateFromString, false
            )!!
            val endDate = AppUtils.parseDate(
                DateToString, false
            )!!
            AppUtils.setEndOfDay(startDate)
            AppUtils.setEndOfDay(endDate)
            return ((endDate.timeInMillis - startDate.timeInMillis) / 86400000).toInt() + 1
        }
    val paymentModeLabel: String
        get() = if (PaymentMode == null) "" else "\u00b7 $PaymentMode"

    companion object {
        const val NONE = 0
        const val FUTURE_DATE = 1
        const val FUTURE = 2
        const val PAST_DATE = -1
    }
}
