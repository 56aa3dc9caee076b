/*
 * Pairs an optional exercise plan with an optional yoga plan, both null by default.
 */
package com.obdazo.ims.model

data class WorkoutDataVo(var exercisePlan: WorkoutPlanVo? = null, var yogaPlan: WorkoutPlanVo? = null)
