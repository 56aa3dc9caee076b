/*
 * Holds one equipment entry with a name, id, image and a single availability flag that also serves
 * as its selection state; properties and functions read and write the same fields.
 */
package com.obdazo.ims.model

class EquipmentVo : MParcelable {
    private var EquipmentName: String? = null
    var Id: Int = 0
        private set
    var Image: String? = null
        private set
    var IsAvailable: Boolean = false

    fun getEquipmentName(): String? {
        return EquipmentName
    }

    // Accessors under the names the callers use.
    @get:JvmName("equipmentNameValue") @set:JvmName("equipmentNameValue")
    var equipmentName: String? get() = EquipmentName; set(value) { EquipmentName = value }
    @get:JvmName("idValue") @set:JvmName("idValue")
    var id: Int get() = Id; set(value) { Id = value }
    /**
     * Renamed on the JVM because the public Id property already generates getId.
     */
    @JvmName("getIdValue") fun getId(): Int = Id
    @JvmName("setIdValue") fun setId(value: Int) { Id = value }
    @get:JvmName("imageValue") @set:JvmName("imageValue")
    var image: String? get() = Image; set(value) { Image = value }
    /**
     * Same renaming, against the getImage that the public Image property generates.
     */
    @JvmName("getImageValue") fun getImage(): String? = Image
    @get:JvmName("isAvailableValue") @set:JvmName("isAvailableValue")
    var isAvailable: Boolean get() = IsAvailable; set(value) { IsAvailable = value }
    /** Marks the equipment available (selected in the list) or not. */
    fun setSelected(selected: Boolean) { IsAvailable = selected }
}
