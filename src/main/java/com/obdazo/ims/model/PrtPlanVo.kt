package com.obdazo.ims.model

open class PrtPlanVo : MParcelable {
    var Id = 0
    var PlanName: String? = null
    var ValidityType: String? = null
        private set
    var ValidityValue = 0
        private set

    private var PriceUSD = 0f

    private var Price = 0f

    var isUSD = false
    var Token: String? = null
    var TypeName: String? = null
    var UserLimit = 0

    private var PlanTypeId = 0
    var GSTRate = 0

    var Offers: List<DiscountVo>? = null
        private set
    /**
     * isUSD picks both the currency code and priceForCurrency, so the code always matches the
     * price returned.
     */
    fun getCurrency(): String {
        return if (isUSD) "USD" else "INR"
    }

    val priceForCurrency: Float
        get() = if (isUSD) PriceUSD else Price

    /**
     * Null when Offers is null or empty. Otherwise this is the first element.
     */
    val firstOffer: DiscountVo?
        get() = if (!Offers.isNullOrEmpty()) Offers!![0] else null
}
