/*
 * Holds one item of a plan: id, category, title, description, image name, and the owning plan's
 * id, name and token. All fields are private and nullable. Every field except Category can be
 * reached through the lower-case properties and the explicit get and set functions below. Those
 * functions carry @JvmName values that differ from the property accessors, so both forms can exist
 * on the JVM.
 */
package com.obdazo.ims.model

class PlanItemVo {
    private var Id: Int? = null

    private var Category: String? = null

    /**
     * Nullable, so a value that was never set reads back through isActive as null rather than
     * false; the same holds for id and planId.
     */
    private var IsActive: Boolean? = null

    private var PlanName: String? = null

    private var PlanId: Int? = null

    private var Title: String? = null

    private var Description: String? = null

    private var Image: String? = null

    private var PlanToken: String? = null

    // Accessors under the names the callers use.
    @get:JvmName("descriptionValue") @set:JvmName("descriptionValue")
    var description: String? get() = Description; set(value) { Description = value }
    @get:JvmName("idValue") @set:JvmName("idValue")
    var id: Int? get() = Id; set(value) { Id = value }
    @JvmName("getIdValue") fun getId(): Int? = Id
    @JvmName("setIdValue") fun setId(value: Int?) { Id = value }
    @get:JvmName("imageValue") @set:JvmName("imageValue")
    var image: String? get() = Image; set(value) { Image = value }
    @JvmName("getImageValue") fun getImage(): String? = Image
    @get:JvmName("isActiveValue") @set:JvmName("isActiveValue")
    var isActive: Boolean? get() = IsActive; set(value) { IsActive = value }
    @JvmName("setIsActiveValue") fun setIsActive(value: Boolean?) { IsActive = value }
    @get:JvmName("planIdValue") @set:JvmName("planIdValue")
    var planId: Int? get() = PlanId; set(value) { PlanId = value }
    @JvmName("setPlanIdValue") fun setPlanId(value: Int?) { PlanId = value }
    @get:JvmName("planNameValue") @set:JvmName("planNameValue")
    var planName: String? get() = PlanName; set(value) { PlanName = value }
    @JvmName("getPlanNameValue") fun getPlanName(): String? = PlanName
    @get:JvmName("planTokenValue") @set:JvmName("planTokenValue")
    var planToken: String? get() = PlanToken; set(value) { PlanToken = value }
    @get:JvmName("titleValue") @set:JvmName("titleValue")
    var title: String? get() = Title; set(value) { Title = value }
    @JvmName("getTitleValue") fun getTitle(): String? = Title
    @JvmName("setTitleValue") fun setTitle(value: String?) { Title = value }
}
