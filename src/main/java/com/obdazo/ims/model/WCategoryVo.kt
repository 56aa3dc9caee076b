/*
 * Holds one exercise plan category: its name, Hindi name, active flag, image and token. The same
 * fields are exposed through lower-case properties and get/set functions, each with its own JVM
 * name. item, category and name present the category as a drop-down entry.
 */
package com.obdazo.ims.model

class WCategoryVo : MParcelable {

    /**
     * A val fixed at 0 with no setter among the accessors, so nothing in this class changes it;
     * id, getId and category all return it.
     */
    val Id: Int = 0
    var ExercisePlanCategoryName: String? = null
    var ExercisePlanCategoryNameHindi: String? = null
    /**
     * Starts as true, whereas IsActive defaults to false in UserVo and WizardVo.
     */
    var IsActive: Boolean = true
    /**
     * Private, and reachable only through image and getImage.
     */
    private var Image: String? = null
    var Token: String? = null

    // Accessors under the names the callers use.
    @get:JvmName("exercisePlanCategoryNameValue") @set:JvmName("exercisePlanCategoryNameValue")
    var exercisePlanCategoryName: String? get() = ExercisePlanCategoryName; set(value) { ExercisePlanCategoryName = value }
    @JvmName("getExercisePlanCategoryNameValue") fun getExercisePlanCategoryName(): String? = ExercisePlanCategoryName
    @get:JvmName("exercisePlanCategoryNameHindiValue") @set:JvmName("exercisePlanCategoryNameHindiValue")
    var exercisePlanCategoryNameHindi: String? get() = ExercisePlanCategoryNameHindi; set(value) { ExercisePlanCategoryNameHindi = value }
    @get:JvmName("idValue")
    val id: Int get() = Id
    @JvmName("getIdValue") fun getId(): Int = Id
    @get:JvmName("imageValue") @set:JvmName("imageValue")
    var image: String? get() = Image; set(value) { Image = value }
    @JvmName("getImageValue") fun getImage(): String? = Image
    @get:JvmName("isActiveValue") @set:JvmName("isActiveValue")
    var isActive: Boolean get() = IsActive; set(value) { IsActive = value }
    @JvmName("setIsActiveValue") fun setIsActive(value: Boolean) { IsActive = value }
    @get:JvmName("tokenValue") @set:JvmName("tokenValue")
    var token: String? get() = Token; set(value) { Token = value }
    @JvmName("getTokenValue") fun getToken(): String? = Token
    @JvmName("setTokenValue") fun setToken(value: String?) { Token = value }

    // (user) under the names other screens read.
    /** The category name (the text of its drop-down item). */
    val item: String? get() = ExercisePlanCategoryName
    /** The category id (the value of its drop-down item). */
    val category: Int get() = Id
    /**
     * Returns the same value as item.
     */
    val name: String? get() = ExercisePlanCategoryName
}
