/*
 * Base plan record that keeps an id, token, texts, active flag, plan code, image, a days count,
 * two resource numbers and a day in private fields. Public lowercase properties, plus get/set
 * functions with their own JVM names, read and write those same fields. The companion holds the
 * two plan type labels.
 */
package com.obdazo.ims.model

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
     * Plan type strings, reachable as WorkoutPlanVo.PLAN_EXERCISE and WorkoutPlanVo.PLAN_YOGA
     * without an instance.
     */
    companion object {
        const val PLAN_EXERCISE = "Exercise"
        const val PLAN_YOGA = "Yoga"
    }

    // Accessors under the names the callers use.
    @get:JvmName("descriptionValue") @set:JvmName("descriptionValue")
    var description: String? get() = Description; set(value) { Description = value }
    @get:JvmName("idValue") @set:JvmName("idValue")
    var id: Int get() = Id; set(value) { Id = value }
    /**
     * getId, setId and the other get/set functions below give a second way to reach the same
     * private fields as the properties, each under a JVM name of its own.
     */
    @JvmName("getIdValue") fun getId(): Int = Id
    @JvmName("setIdValue") fun setId(value: Int) { Id = value }
    @get:JvmName("imageValue") @set:JvmName("imageValue")
    var image: String? get() = Image; set(value) { Image = value }
    @JvmName("getImageValue") fun getImage(): String? = Image
    @get:JvmName("isActiveValue") @set:JvmName("isActiveValue")
    var isActive: Boolean get() = IsActive; set(value) { IsActive = value }
    @JvmName("setIsActiveValue") fun setIsActive(value: Boolean) { IsActive = value }
    @get:JvmName("planCodeValue") @set:JvmName("planCodeValue")
    var planCode: String? get() = PlanCode; set(value) { PlanCode = value }
    @get:JvmName("planNameValue") @set:JvmName("planNameValue")
    var planName: String? get() = PlanName; set(value) { PlanName = value }
    @JvmName("getPlanNameValue") fun getPlanName(): String? = PlanName
    @get:JvmName("titleValue") @set:JvmName("titleValue")
    var title: String? get() = Title; set(value) { Title = value }
    @JvmName("getTitleValue") fun getTitle(): String? = Title
    @JvmName("setTitleValue") fun setTitle(value: String?) { Title = value }
    @get:JvmName("tokenValue") @set:JvmName("tokenValue")
    var token: String? get() = Token; set(value) { Token = value }
    @JvmName("getTokenValue") fun getToken(): String? = Token
    @JvmName("setTokenValue") fun setToken(value: String?) { Token = value }
}
