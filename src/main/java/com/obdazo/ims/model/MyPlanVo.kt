/*
 * Gives a read-only view of one plan: each field is a private nullable val, and the lower-case
 * properties and Value functions only return it. A missing value stays null rather than falling
 * back to 0 or an empty string, so callers must handle null for the id, the validity days and the
 * price as well as the strings. It does not implement MParcelable, so it has no toJson2.
 */
package com.obdazo.ims.model

class MyPlanVo {
    private val PlanId: Int? = null
    private val PlanValidityDays: Int? = null
    private val PlanCode: String? = null
    private val PlanType: String? = null
    private val Title: String? = null
    private val PlanName: String? = null
    private val CurrencyType: String? = null
    private val PlanToken: String? = null
    private val Price: Float? = null
    private val RemainingDays: Int? = null
    private val TransactionDateString: String? = null
    private val IsDefault: Boolean? = null

    // Accessors under the names the callers use.
    @get:JvmName("planCodeValue")
    val planCode: String? get() = PlanCode
    @get:JvmName("planIdValue")
    val planId: Int? get() = PlanId
    @get:JvmName("planNameValue")
    val planName: String? get() = PlanName
    @JvmName("getPlanNameValue") fun getPlanName(): String? = PlanName
    @get:JvmName("planTokenValue")
    val planToken: String? get() = PlanToken
    @get:JvmName("planTypeValue")
    val planType: String? get() = PlanType
    @get:JvmName("planValidityDaysValue")
    val planValidityDays: Int? get() = PlanValidityDays
    @get:JvmName("priceValue")
    val price: Float? get() = Price
    @get:JvmName("titleValue")
    val title: String? get() = Title
    @JvmName("getTitleValue") fun getTitle(): String? = Title
    @get:JvmName("transactionDateStringValue")
    val transactionDateString: String? get() = TransactionDateString
    @JvmName("getTransactionDateStringValue") fun getTransactionDateString(): String? = TransactionDateString
}
