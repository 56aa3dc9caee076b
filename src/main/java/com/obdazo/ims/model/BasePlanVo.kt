/*
 * Mutable plan record with id, code, name, price, an active flag and a validity length whose unit
 * is held in ValidityType as MONTHS or DAYS. Several fields are reachable through a property, an
 * explicit setter and extra aliases, and all of them act on the same private field. clone gives a
 * separate copy of the plan.
 */
package com.obdazo.ims.model

class BasePlanVo : MParcelable, Cloneable {
    private var Id: Int = 0
    /**
     * Only the setter is renamed, because the property's setId would otherwise clash with the
     * explicit setId(Int) below.
     */
    @set:JvmName("idValue") var id: Int get() = Id; set(value) { Id = value }
    private var PlanCode: String? = null
    private var PlanName: String? = null
    @set:JvmName("planNameValue") var planName: String? get() = PlanName; set(value) { PlanName = value }
    private var Price: Float = 0f
    @set:JvmName("priceValue") var price: Float get() = Price; set(value) { Price = value }

    private var Token: String? = null
    @set:JvmName("tokenValue") var token: String? get() = Token; set(value) { Token = value }
    private var Validity: Int = 0
    @set:JvmName("validityValue") var validity: Int get() = Validity; set(value) { Validity = value }

    private var ValidityType: String = VALIDITY_MONTHS
    @set:JvmName("validityTypeValue") var validityType: String get() = ValidityType; set(value) { ValidityType = value }
    /**
     * Exact, case-sensitive match on MONTHS; DAYS or any other text counts as not monthly.
     */
    val isMonthlyValidity get() = VALIDITY_MONTHS == ValidityType

    private var IsActive: Boolean = true
    @set:JvmName("isActiveValue") var isActive: Boolean get() = IsActive; set(value) { IsActive = value }

    /**
     * Object.clone copies field by field; every field is a primitive or String, so changing the
     * copy leaves the original as it was.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

    fun setId(id: Int) {
        Id = id
    }

    fun setActive(isActive: Boolean) {
        IsActive = isActive
    }

    fun setPlanName(planName: String?) {
        PlanName = planName
    }

    fun setPrice(price: Float) {
        Price = price
    }

    fun setToken(token: String?) {
        Token = token
    }

    fun setValidity(validity: Int) {
        Validity = validity
    }

    fun setValidityType(validityType: String) {
        ValidityType = validityType
    }

    companion object {
        const val VALIDITY_MONTHS = "MONTHS"
        const val VALIDITY_DAYS = "DAYS"
    }

    // Accessors under the names the callers use.
    @JvmName("getIdValue") fun getId(): Int = Id
    @JvmName("setIsActiveValue") fun setIsActive(value: Boolean) { IsActive = value }
    @get:JvmName("planCodeValue") @set:JvmName("planCodeValue")
    var planCode: String? get() = PlanCode; set(value) { PlanCode = value }
    @JvmName("getPlanNameValue") fun getPlanName(): String? = PlanName
    @JvmName("getTokenValue") fun getToken(): String? = Token

    // (user) under the names other screens read.
    /** Clears (null) or sets the plan id. */
    fun setPlanId(value: Int?) { Id = value ?: 0 }
    /**
     * active, isActive, setActive and setIsActive all read or write IsActive.
     */
    @get:JvmName("activeValue") @set:JvmName("activeValue")
    var active: Boolean get() = IsActive; set(value) { IsActive = value }
    val name: String? get() = PlanName
}
