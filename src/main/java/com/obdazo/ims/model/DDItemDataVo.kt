package com.obdazo.ims.model

import com.google.gson.annotations.SerializedName

/**
 * Both lists are private with no accessor here. SerializedName gives the key each one is read under.
 */
class DDItemDataVo : MParcelable {
    @SerializedName("DietCategory")
    private var dietCategory: List<DDItemVo>? = null

    @SerializedName("ExercisePlanCategory")
    private var workoutCategory: List<DDItemVo>? = null
}
