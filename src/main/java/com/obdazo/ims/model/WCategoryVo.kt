package com.obdazo.ims.model

class WCategoryVo : MParcelable {

    /**
     * Id is read-only and starts at 0; IsActive starts as true.
     */
    val Id: Int = 0
    var ExercisePlanCategoryName: String? = null
    var ExercisePlanCategoryNameHindi: String? = null
    var IsActive: Boolean = true
    private var Image: String? = null
    var Token: String? = null
}
