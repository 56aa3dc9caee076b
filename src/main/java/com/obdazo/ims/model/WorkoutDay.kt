package com.obdazo.ims.model

abstract class WorkoutDay : MParcelable {
    /**
     * Read-only view of Day, which is private and has no setter here.
     */
    val day: Int
        get() = Day

    private var Day = 0

    private var IsRest = false

    private var TriedCount = 0

    private var startAction = false

    private var PlanId = 0
}
