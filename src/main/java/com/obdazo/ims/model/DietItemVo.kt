/*
 * Represents one diet item placed on a given day of a diet plan, with English and Hindi intake and
 * description text. fillHindiFallbacks copies English text into empty Hindi fields. copyBasicInfo
 * makes a new item that keeps only display fields and takes the master item id. getDietTypeLabel
 * joins the type's display position and name, and srno prefers DietItemId, falling back to the row
 * Id.
 */
package com.obdazo.ims.model

import android.text.TextUtils

class DietItemVo : MParcelable {

    var Id = 0
        private set
    /**
     * DietItemId identifies the item in the master list, while Id is the row within the plan;
     * copyBasicInfo and srno both depend on that difference.
     */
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
    /**
     * DietDataVo.getItemsByDay and buildDayList group items by this value.
     */
    var Day = 0
    /**
     * Kept private; it reaches callers only through getDietTypeLabel.
     */
    private var DietTypeDisplayPosition = 0
    var IsActive = true
        private set


    /**
     * Null or empty Hindi values take the English ones. If the English value is null too, the
     * Hindi field ends up null.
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
     * The copy's Id becomes DietItemId, not this item's row Id. Intake, Token, Day, DietPlanId and
     * the type fields keep their defaults, and IsActive stays true.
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
     * For example, position 2 and name "Lunch" give "2:Lunch"; a null name prints as null in the
     * template.
     */
    fun getDietTypeLabel(): String = "$DietTypeDisplayPosition:$DietTypeName"

    // Accessors under the names the callers use.
    @get:JvmName("dayValue") @set:JvmName("dayValue")
    var day: Int get() = Day; set(value) { Day = value }
    @get:JvmName("descriptionValue") @set:JvmName("descriptionValue")
    var description: String? get() = Description; set(value) { Description = value }
    @get:JvmName("descriptionHindiValue") @set:JvmName("descriptionHindiValue")
    var descriptionHindi: String? get() = DescriptionHindi; set(value) { DescriptionHindi = value }
    @get:JvmName("dietItemIdValue") @set:JvmName("dietItemIdValue")
    var dietItemId: Int get() = DietItemId; set(value) { DietItemId = value }
    @get:JvmName("dietItemNameValue") @set:JvmName("dietItemNameValue")
    var dietItemName: String? get() = DietItemName; set(value) { DietItemName = value }
    @JvmName("getDietItemNameValue") fun getDietItemName(): String? = DietItemName
    @get:JvmName("dietItemNameHindiValue") @set:JvmName("dietItemNameHindiValue")
    var dietItemNameHindi: String? get() = DietItemNameHindi; set(value) { DietItemNameHindi = value }
    @get:JvmName("dietPlanIdValue") @set:JvmName("dietPlanIdValue")
    var dietPlanId: Int get() = DietPlanId; set(value) { DietPlanId = value }
    @JvmName("getDietPlanIdValue") fun getDietPlanId(): Int = DietPlanId
    @get:JvmName("dietTypeIdValue") @set:JvmName("dietTypeIdValue")
    var dietTypeId: Int get() = DietTypeId; set(value) { DietTypeId = value }
    @get:JvmName("dietTypeNameValue") @set:JvmName("dietTypeNameValue")
    var dietTypeName: String? get() = DietTypeName; set(value) { DietTypeName = value }
    @get:JvmName("idValue") @set:JvmName("idValue")
    var id: Int get() = Id; set(value) { Id = value }
    @JvmName("getIdValue") fun getId(): Int = Id
    @JvmName("setIdValue") fun setId(value: Int) { Id = value }
    @get:JvmName("imageValue") @set:JvmName("imageValue")
    var image: String? get() = Image; set(value) { Image = value }
    @JvmName("getImageValue") fun getImage(): String? = Image
    @get:JvmName("intakeValue") @set:JvmName("intakeValue")
    var intake: String? get() = Intake; set(value) { Intake = value }
    @JvmName("getIntakeValue") fun getIntake(): String? = Intake
    @get:JvmName("intakeHindiValue") @set:JvmName("intakeHindiValue")
    var intakeHindi: String? get() = IntakeHindi; set(value) { IntakeHindi = value }
    @get:JvmName("isActiveValue") @set:JvmName("isActiveValue")
    var isActive: Boolean get() = IsActive; set(value) { IsActive = value }
    @JvmName("setIsActiveValue") fun setIsActive(value: Boolean) { IsActive = value }
    @get:JvmName("tokenValue") @set:JvmName("tokenValue")
    var token: String? get() = Token; set(value) { Token = value }
    @JvmName("getTokenValue") fun getToken(): String? = Token
    @JvmName("setTokenValue") fun setToken(value: String?) { Token = value }

    // (user) under the names other screens read.
    /** The serial number of the diet item: its master item id (the row id for an item with none). */
    val srno: Int get() = if (DietItemId != 0) DietItemId else Id
}
