package com.obdazo.ims.model

class DietDayVo : MParcelable, Cloneable {
    var Day = 0
    var IsCompleted = false
        private set
    var DietCount = 0

    /**
     * All fields are primitives, so this shallow copy is fully independent.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }
}
