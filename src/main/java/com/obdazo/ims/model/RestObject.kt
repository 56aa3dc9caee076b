package com.obdazo.ims.model

/**
 * EquipmentList is null until set, not an empty list.
 */
class RestObject : MParcelable {
    var EquipmentList: List<EquipmentVo>? = null

    // Accessors under the names the callers use.
    @get:JvmName("equipmentListValue") @set:JvmName("equipmentListValue")
    var equipmentList: List<EquipmentVo>? get() = EquipmentList; set(value) { EquipmentList = value }
}
