package com.obdazo.ims.model

/**
 * Every field is nullable, so a missing value stays null instead of taking a default.
 */
class PlanItemVo {
    private var Id: Int? = null

    private var Category: String? = null

    private var IsActive: Boolean? = null

    private var PlanName: String? = null

    private var PlanId: Int? = null

    private var Title: String? = null

    private var Description: String? = null

    private var Image: String? = null

    private var PlanToken: String? = null
}
