package com.obdazo.ims.model

/**
 * Every field is mutable with a default, so an instance can be created empty and filled in
 * afterwards.
 */
class WorkoutDayEY : MParcelable {
    var needRest = false

    var planType: String? = null

    var Id = 0
    var PlanId = 0

    var Image: String? = null

    var Title: String? = null

    var Description: String? = null

    var MovementType: String? = null

    var IsRest = false

    var IsTried = false

    var Token: String? = null

    var DisplayPosition = 0

    var MovementValue = 0

    var AnimationDuration = 0
}
