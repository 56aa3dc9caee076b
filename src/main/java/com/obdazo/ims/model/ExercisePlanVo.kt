/*
 * Extends WorkoutPlanVo with a private list of ExerciseDay entries.
 */
package com.obdazo.ims.model

class ExercisePlanVo : WorkoutPlanVo() {

    private var DaysList: List<ExerciseDay>? = null


}
