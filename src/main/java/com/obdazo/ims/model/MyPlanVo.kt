package com.obdazo.ims.model

/**
 * Every field is private with no accessor, so values can only be read or written by reflection,
 * such as Gson.
 */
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
}
