package com.obdazo.ims.model

import android.text.TextUtils

class DietItemVo : MParcelable {

    var Id = 0
        private set
    var DietItemId = 0
    var DietItemName: String? = null
        private set
    var DietItemNameHindi: String? = null
        private set
    var Image: String? = null
        private set
    var DietTypeId = 0
    var DietTypeName: String? = null
        private set
    var Intake: String? = null
    var IntakeHindi: String? = null
    var Description: String? = null
    var DescriptionHindi: String? = null
    var Token: String? = null
    var DietPlanId = 0
    var Day = 0
    private var DietTypeDisplayPosition = 0
    var IsActive = true
        private set


    /**
     * A Hindi field can remain null or empty when its English value is also null or empty.
     */
    fun fillHindiFallbacks() {
        if (TextUtils.isEmpty(IntakeHindi)) {
            IntakeHindi = Intake
        }
        if (TextUtils.isEmpty(DescriptionHindi)) {
            DescriptionHindi = Description
        }
    }

    /**
     * The copy's Id is this item's DietItemId, not its Id. Fields not set here keep defaults, for
     * example Day 0 and IsActive true.
     */
    fun copyBasicInfo(): DietItemVo {
        val vo = DietItemVo()
        vo.DietItemName = DietItemName
        vo.Image = Image
        vo.Description = Description
        vo.DescriptionHindi = DescriptionHindi
        vo.Id = DietItemId
        return vo
    }

    /**
     * Position 2 with name "Lunch" gives "2:Lunch"; a null name gives "2:null".
     */
    fun getDietTypeLabel(): String = "$DietTypeDisplayPosition:$DietTypeName"


}
