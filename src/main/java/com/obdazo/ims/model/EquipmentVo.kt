package com.obdazo.ims.model

/**
 * Id and Image can only be set inside the class. IsAvailable can be set from outside.
 */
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

}
