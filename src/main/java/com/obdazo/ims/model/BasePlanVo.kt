package com.obdazo.ims.model

class BasePlanVo : MParcelable, Cloneable {
    private var Id: Int = 0
    val id get() = Id
    private var PlanCode: String? = null
    private var PlanName: String? = null
    val planName get() = PlanName
    private var Price: Float = 0f
    val price get() = Price

    private var Token: String? = null
    val token get() = Token
    private var Validity: Int = 0
    val validity get() = Validity

    /**
     * New plans default to months. isMonthlyValidity is true only for exactly "MONTHS".
     */
    private var ValidityType: String = VALIDITY_MONTHS
    val validityType: String get() = ValidityType
    val isMonthlyValidity get() = VALIDITY_MONTHS == ValidityType

    /**
     * Plans start active until setActive(false) is called.
     */
    private var IsActive: Boolean = true
    val isActive get() = IsActive

    /**
     * This is Object's shallow field copy. Cloneable is implemented, so it does not throw here.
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
}
