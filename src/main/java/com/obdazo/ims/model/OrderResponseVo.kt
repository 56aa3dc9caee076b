/*
 * Read-only order result that exposes the id and the payment status; nothing here can change them.
 */
package com.obdazo.ims.model

class OrderResponseVo : MParcelable {
    private val Id = 0
    private val ApproveStatus: String? = null
    private val PaymentStatus: String? = null

    // Accessors under the names the callers use.
    @get:JvmName("idValue")
    val id: Int get() = Id
    @JvmName("getIdValue") fun getId(): Int = Id
    @get:JvmName("paymentStatusValue")
    val paymentStatus: String? get() = PaymentStatus
}
