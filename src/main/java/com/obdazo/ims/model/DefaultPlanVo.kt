package com.obdazo.ims.model

/**
 * Every field is private with no accessor in this class, defaulting to 0 or null.
 */
class DefaultPlanVo : MParcelable {
    private var PlanId: Int = 0
    private var Title: String? = null
    private var Token: String? = null
    private var PlanType: String? = null
    private var DaysCount = 0
    private var PlanValidityDays = 0
}
