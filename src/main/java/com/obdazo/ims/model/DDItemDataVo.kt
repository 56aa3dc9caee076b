package com.obdazo.ims.model

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Both lists are private with no accessor here. JsonName gives the key each one is read under.
 */
class DDItemDataVo : MParcelable {
    @JsonName("DietCategory")
    private var dietCategory: List<DDItemVo>? = null

    @JsonName("ExercisePlanCategory")
    private var workoutCategory: List<DDItemVo>? = null
}
