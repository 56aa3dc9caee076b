/*
 * Carries a plan's id, title, token, type, day count and validity days as private fields.
 * Lowercase properties and explicit get/set functions expose those fields under separate JVM
 * names, and every one of them reads or writes the same field.
 */
package com.obdazo.ims.model

class DefaultPlanVo : MParcelable {
    private var PlanId: Int = 0
    private var Title: String? = null
    private var Token: String? = null
    private var PlanType: String? = null
    private var DaysCount = 0
    private var PlanValidityDays = 0

    // Accessors under the names the callers use.
    @get:JvmName("planIdValue") @set:JvmName("planIdValue")
    var planId: Int get() = PlanId; set(value) { PlanId = value }
    /**
     * Writes the same field as the planId property; the JvmName keeps its JVM signature apart from
     * the property setter.
     */
    @JvmName("setPlanIdValue") fun setPlanId(value: Int) { PlanId = value }
    @get:JvmName("planTypeValue") @set:JvmName("planTypeValue")
    var planType: String? get() = PlanType; set(value) { PlanType = value }
    @JvmName("setPlanTypeValue") fun setPlanType(value: String?) { PlanType = value }
    /**
     * No explicit accessor exists for DaysCount, so that field is reached only inside the class.
     */
    @get:JvmName("planValidityDaysValue") @set:JvmName("planValidityDaysValue")
    var planValidityDays: Int get() = PlanValidityDays; set(value) { PlanValidityDays = value }
    @get:JvmName("titleValue") @set:JvmName("titleValue")
    var title: String? get() = Title; set(value) { Title = value }
    @JvmName("getTitleValue") fun getTitle(): String? = Title
    @JvmName("setTitleValue") fun setTitle(value: String?) { Title = value }
    @get:JvmName("tokenValue") @set:JvmName("tokenValue")
    var token: String? get() = Token; set(value) { Token = value }
    @JvmName("getTokenValue") fun getToken(): String? = Token
    @JvmName("setTokenValue") fun setToken(value: String?) { Token = value }
}
