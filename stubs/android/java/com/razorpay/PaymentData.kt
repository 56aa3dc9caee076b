/* Stand-in for Razorpay's PaymentData (billing; not served here): the gateway references of a payment. */
package com.razorpay

class PaymentData(
    val paymentId: String? = null,
    val orderId: String? = null,
    val signature: String? = null
)
