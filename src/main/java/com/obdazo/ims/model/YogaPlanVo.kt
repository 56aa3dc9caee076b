/*
 * Yoga plan that carries its days as a nullable list of yoga days.
 */
package com.obdazo.ims.model

class YogaPlanVo : WorkoutPlanVo() {
    var DaysList: List<YogaDay>? = null
}
