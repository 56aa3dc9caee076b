package com.obdazo.ims.model

class OrderRequestVo : RequestVo() {
    var ClientId = 0
    /**
     * Sent as -1 unless a caller sets it.
     */
    var FilterIsApprove = -1
}
