package com.obdazo.ims.model

/**
 * It is a wrapper for week with exercise count
 */

data class WeekSummaryVo(val weekNum: Int) : MParcelable {
    var Title: String? = null
    var daysList: ArrayList<DayExerciseInfoVo>? = null
    var planToken: String? = null

    val activeDays: Int
        get() {
            daysList?.let {
                // A rest day counts as active, and so does any day with at least one exercise; a
                // null list gives 0.
                val activeDaysList = it.filter { d -> d.isRest || d.exerciseCount > 0 }
                return activeDaysList.size
            }
            return 0
        }

    companion object

    // Accessors under the names the callers use.
    @get:JvmName("titleValue") @set:JvmName("titleValue")
    var title: String? get() = Title; set(value) { Title = value }
    @JvmName("getTitleValue") fun getTitle(): String? = Title
    @JvmName("setTitleValue") fun setTitle(value: String?) { Title = value }

    // (user) under the names other screens read.
    /** The weeks a copy can come from are the ones before this week (1 until totalWeeks). */
    val totalWeeks: Int get() = weekNum
    fun countActiveDays(): Int = activeDays
}
