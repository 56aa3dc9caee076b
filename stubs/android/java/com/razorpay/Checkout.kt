/*
 * Stand-in for Razorpay's Checkout (billing; not served here): no payment service is reached and
 * a payment never succeeds. open() reports a cancelled payment to the activity's
 * PaymentResultWithDataListener, as the real checkout does when the user closes it unpaid.
 */
package com.razorpay

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import org.json.JSONObject

class Checkout {
    private var keyId: String? = null

    fun setKeyID(keyId: String) {
        this.keyId = keyId
    }

    /** Reports PAYMENT_CANCELED (with the options' order id) to [activity] on the main thread. */
    fun open(activity: Activity, options: JSONObject) {
        val data = PaymentData(orderId = options.optString("order_id").ifEmpty { null })
        Handler(Looper.getMainLooper()).post {
            (activity as? PaymentResultWithDataListener)
                ?.onPaymentError(PAYMENT_CANCELED, "Payment cancelled by user", data)
        }
    }

    companion object {
        const val PAYMENT_CANCELED = 0
        const val NETWORK_ERROR = 2

        /** Nothing to fetch ahead: there is no checkout page here. */
        @JvmStatic
        fun preload(context: Context) {
        }
    }
}
