/*
 * Day of a yoga plan, which adds a nullable list of entries to the base day.
 */
package com.obdazo.ims.model

class YogaDay : WorkoutDay() {
    private var YogaCount = 0

    var YogaList: List<WorkoutDayEY>? = null
}
