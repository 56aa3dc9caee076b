/*
 * Base day record that keeps the day number, rest flag, try count and plan id in private fields;
 * day is read-only, while isRest, planId and triedCount read and write the same fields under
 * explicit JVM names.
 */
package com.obdazo.ims.model

abstract class WorkoutDay : MParcelable {
    val day: Int
        get() = Day

    private var Day = 0

    private var IsRest = false

    private var TriedCount = 0

    private var startAction = false

    private var PlanId = 0

    // Accessors under the names the callers use.
    @get:JvmName("isRestValue") @set:JvmName("isRestValue")
    var isRest: Boolean get() = IsRest; set(value) { IsRest = value }
    @get:JvmName("planIdValue") @set:JvmName("planIdValue")
    var planId: Int get() = PlanId; set(value) { PlanId = value }
    /**
     * Function form of the planId setter, with its own JVM name.
     */
    @JvmName("setPlanIdValue") fun setPlanId(value: Int) { PlanId = value }
    @get:JvmName("triedCountValue") @set:JvmName("triedCountValue")
    var triedCount: Int get() = TriedCount; set(value) { TriedCount = value }
}
