package com.obdazo.ims.model

/**
 * ExerciseCount is stored apart from ExerciseList. Nothing here keeps the two equal.
 */
class ExerciseDay : WorkoutDay() {

    private var ExerciseCount: Int = 0

    private var ExerciseList: List<WorkoutDayEY>? = null

}
