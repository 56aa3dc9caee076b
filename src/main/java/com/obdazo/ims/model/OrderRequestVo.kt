package com.obdazo.ims.model

class OrderRequestVo : RequestVo() {
    var ClientId = 0
    /**
     * Sent as -1 unless a caller sets it.
     */
    var FilterIsApprove = -1

    // Accessors under the names the callers use.
    /** Orders the client's records by date, as the measurement lists request them. */
    fun normalize() {
        setSortingColumnMeasurementDate()
    }
    @get:JvmName("clientIdValue") @set:JvmName("clientIdValue")
    var clientId: Int get() = ClientId; set(value) { ClientId = value }
    @JvmName("getClientIdValue") fun getClientId(): Int = ClientId
    @JvmName("setClientIdValue") fun setClientId(value: Int) { ClientId = value }
    @get:JvmName("filterIsApproveValue") @set:JvmName("filterIsApproveValue")
    var filterIsApprove: Int get() = FilterIsApprove; set(value) { FilterIsApprove = value }
}
