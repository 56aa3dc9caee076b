/* Stand-in for Razorpay's PaymentResultWithDataListener (billing; not served here). */
package com.razorpay

interface PaymentResultWithDataListener {
    fun onPaymentSuccess(razorpayPaymentId: String, paymentData: PaymentData)
    fun onPaymentError(code: Int, response: String, paymentData: PaymentData)
}
