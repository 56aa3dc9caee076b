package com.obdazo.ims.model

data class DaySummaryVo(
    val dayNum: Int,
    val active: Boolean
) : MParcelable {
    /**
     * Declared in the body, so it is left out of equals and hashCode. It is only ever switched on
     * here.
     */
    var editMode: Boolean = false
        private set
    var dietItemVo: DietItemVo? = null
    var planId: Int? = null
    var planToken: String? = null
    fun enableEditMode() {
        editMode = true
    }

    // (user) under the names other screens read.
    @get:JvmName("isActiveValue") val isActive: Boolean get() = active
    @get:JvmName("isEditModeValue") val isEditMode: Boolean get() = editMode
    /** The day's serial number (its day number). */
    val srno: Int get() = dayNum
    /** The token of the plan the day belongs to (the diet cache's key). */
    val token: String? get() = planToken
}
