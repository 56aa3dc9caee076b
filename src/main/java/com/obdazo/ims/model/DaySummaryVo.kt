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
}
