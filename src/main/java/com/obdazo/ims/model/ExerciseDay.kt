/*
 * Extends WorkoutDay with an exercise count and a list of WorkoutDayEY entries; the count is
 * stored on its own and is not derived from the list's size.
 */
package com.obdazo.ims.model

class ExerciseDay : WorkoutDay() {

    private var ExerciseCount: Int = 0

    private var ExerciseList: List<WorkoutDayEY>? = null

    // Accessors under the names the callers use.
    @get:JvmName("exerciseCountValue") @set:JvmName("exerciseCountValue")
    var exerciseCount: Int get() = ExerciseCount; set(value) { ExerciseCount = value }
    @get:JvmName("exerciseListValue") @set:JvmName("exerciseListValue")
    var exerciseList: List<WorkoutDayEY>? get() = ExerciseList; set(value) { ExerciseList = value }
}
