package app.ui

import android.view.View

/**
 * Focus on the discount form's coupon code field ([kind] 3): leaving the field verifies the code
 * entered.
 */
class CouponFocusChangeListener(private val fragment: AddDiscountFragment3, private val kind: Int) :
    View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (!hasFocus) fragment.verifyCoupon(false)
    }
}
