/*
 * Describes a purchasable plan: name, validity, a price in each of two currencies, token, type
 * name, user limit, GST rate and offers. PrtOrderVo builds on it for a placed order. The isUSD
 * flag chooses both the currency code and the stored price that priceForCurrency returns, so the
 * two should be read together. Several fields are private or have private setters, and the
 * lower-case properties at the end forward to them.
 */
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
     * Only two codes can come back: "USD" when isUSD is true, and "INR" otherwise.
     */
    fun getCurrency(): String {
        return if (isUSD) "USD" else "INR"
    }

    /**
     * Paired with getCurrency: returns PriceUSD when isUSD is true, and Price when it is false.
     */
    val priceForCurrency: Float
        get() = if (isUSD) PriceUSD else Price

    /**
     * Null when Offers is null or empty; otherwise the first element, and any later offers are
     * ignored.
     */
    val firstOffer: DiscountVo?
        get() = if (!Offers.isNullOrEmpty()) Offers!![0] else null

    // Accessors under the names the callers use.
    @get:JvmName("discountsValue") val discounts: List<DiscountVo>? get() = Offers
    @get:JvmName("gstRateValue") val gstRate: Int get() = GSTRate
    @get:JvmName("currencyValue") val currency: String get() = getCurrency()
    /** How long the plan runs, e.g. "12 MONTHS". */
    val durationLabel: String get() = "$ValidityValue ${ValidityType.orEmpty()}".trim()
    @get:JvmName("idValue") @set:JvmName("idValue")
    var id: Int get() = Id; set(value) { Id = value }
    @JvmName("getIdValue") fun getId(): Int = Id
    @JvmName("setIdValue") fun setId(value: Int) { Id = value }
    @get:JvmName("planNameValue") @set:JvmName("planNameValue")
    var planName: String? get() = PlanName; set(value) { PlanName = value }
    @JvmName("getPlanNameValue") fun getPlanName(): String? = PlanName
    /**
     * Reads and writes Price only, whatever isUSD holds; priceForCurrency gives the price that
     * matches getCurrency.
     */
    @get:JvmName("priceValue") @set:JvmName("priceValue")
    var price: Float get() = Price; set(value) { Price = value }
    @get:JvmName("tokenValue") @set:JvmName("tokenValue")
    var token: String? get() = Token; set(value) { Token = value }
    @JvmName("getTokenValue") fun getToken(): String? = Token
    @JvmName("setTokenValue") fun setToken(value: String?) { Token = value }
    @get:JvmName("typeNameValue") @set:JvmName("typeNameValue")
    var typeName: String? get() = TypeName; set(value) { TypeName = value }
    @get:JvmName("userLimitValue") @set:JvmName("userLimitValue")
    var userLimit: Int get() = UserLimit; set(value) { UserLimit = value }
    @get:JvmName("validityTypeValue") @set:JvmName("validityTypeValue")
    var validityType: String? get() = ValidityType; set(value) { ValidityType = value }

    // Accessors under the names the callers use.
    @JvmName("getTypeNameValue") fun getTypeName(): String? = TypeName

    // (user) under the names other screens read.
    @JvmName("firstOfferOf") fun getFirstOffer(): DiscountVo? = firstOffer
    /**
     * A Java-style getter for isUSD, for callers that use that name.
     */
    fun getIsUSD(): Boolean = isUSD
}
