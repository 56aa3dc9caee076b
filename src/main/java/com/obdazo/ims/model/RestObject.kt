package com.obdazo.ims.model

/**
 * EquipmentList is null until set, not an empty list.
 */
class RestObject : MParcelable {
    var EquipmentList: List<EquipmentVo>? = null
}
