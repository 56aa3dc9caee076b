/*
 * Plan day entry whose public capitalized fields hold an item's id, plan id, texts, movement
 * settings, rest and tried flags and token. Lowercase properties and get/set functions read and
 * write those same fields, so a change through one name is seen through the others. needRest and
 * planType stand outside that mirror and have no second name.
 */
package com.obdazo.ims.model

class WorkoutDayEY : MParcelable {
    var needRest = false

    var planType: String? = null

    var Id = 0
    var PlanId = 0

    var Image: String? = null

    var Title: String? = null

    var Description: String? = null

    var MovementType: String? = null

    var IsRest = false

    var IsTried = false

    var Token: String? = null

    var DisplayPosition = 0

    var MovementValue = 0

    var AnimationDuration = 0

    // Accessors under the names the callers use.
    @get:JvmName("descriptionValue") @set:JvmName("descriptionValue")
    var description: String? get() = Description; set(value) { Description = value }
    /**
     * Like description, these properties need explicit JVM names because each public capitalized
     * field already compiles to a getX/setX pair, and a lowercase property with default accessors
     * would produce the same method signatures.
     */
    @get:JvmName("displayPositionValue") @set:JvmName("displayPositionValue")
    var displayPosition: Int get() = DisplayPosition; set(value) { DisplayPosition = value }
    @get:JvmName("idValue") @set:JvmName("idValue")
    var id: Int get() = Id; set(value) { Id = value }
    /**
     * getId and setId sit beside the id property with JVM names of their own, so all three reach
     * the Id field without clashing with the field's or the property's accessors.
     */
    @JvmName("getIdValue") fun getId(): Int = Id
    @JvmName("setIdValue") fun setId(value: Int) { Id = value }
    @get:JvmName("imageValue") @set:JvmName("imageValue")
    var image: String? get() = Image; set(value) { Image = value }
    @JvmName("getImageValue") fun getImage(): String? = Image
    @get:JvmName("isRestValue") @set:JvmName("isRestValue")
    var isRest: Boolean get() = IsRest; set(value) { IsRest = value }
    @get:JvmName("isTriedValue") @set:JvmName("isTriedValue")
    var isTried: Boolean get() = IsTried; set(value) { IsTried = value }
    @get:JvmName("movementTypeValue") @set:JvmName("movementTypeValue")
    var movementType: String? get() = MovementType; set(value) { MovementType = value }
    @get:JvmName("movementValueValue") @set:JvmName("movementValueValue")
    var movementValue: Int get() = MovementValue; set(value) { MovementValue = value }
    @get:JvmName("planIdValue") @set:JvmName("planIdValue")
    var planId: Int get() = PlanId; set(value) { PlanId = value }
    @JvmName("setPlanIdValue") fun setPlanId(value: Int) { PlanId = value }
    @get:JvmName("titleValue") @set:JvmName("titleValue")
    var title: String? get() = Title; set(value) { Title = value }
    @JvmName("getTitleValue") fun getTitle(): String? = Title
    @JvmName("setTitleValue") fun setTitle(value: String?) { Title = value }
    @get:JvmName("tokenValue") @set:JvmName("tokenValue")
    var token: String? get() = Token; set(value) { Token = value }
    @JvmName("getTokenValue") fun getToken(): String? = Token
    @JvmName("setTokenValue") fun setToken(value: String?) { Token = value }
}
