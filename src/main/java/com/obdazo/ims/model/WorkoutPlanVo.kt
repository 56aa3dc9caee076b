package com.obdazo.ims.model

/**
 * Every field is private with no accessor here, so subclasses cannot reach these fields directly.
 */
abstract class WorkoutPlanVo : MParcelable {
    private var Id = 0

    private var Token: String? = null

    private var Title: String? = null

    private var PlanName: String? = null

    private var IsActive = false

    private var Description: String? = null

    private var PlanCode: String? = null

    private var Image: String? = null

    private var DaysCount = 0

    private var planTypeImageRes = 0

    private var planTypeNameRes = 0

    private var DayEY: WorkoutDay? = null

    /**
     * String names for the two plan types, exercise and yoga.
     */
    companion object {
        const val PLAN_EXERCISE = "Exercise"
        const val PLAN_YOGA = "Yoga"
    }
}
