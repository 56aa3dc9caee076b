package app.ui

import com.obdazo.ims.model.DayExerciseInfoVo

/** Told when a day of a workout plan's day list is tapped. */
interface WorkoutDayCallback {
    fun onItemClick(item: DayExerciseInfoVo)

    /** The name the day rows call it by. */
    fun onExerciseClick(item: DayExerciseInfoVo) = onItemClick(item)
}
