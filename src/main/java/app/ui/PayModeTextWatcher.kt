/*
 * Shows the payment mode field only while the watched text parses as an integer above zero. The
 * mode picks which screen type the held object is cast to when looking up that field. A mode that
 * does not match the actual screen throws a ClassCastException.
 */
package app.ui

import android.text.Editable
import android.text.TextWatcher
import app.ui3.ViewExtensions
import com.gymindia.partner.R
import com.obdazo.ims.features.user.ApprovePlanOrderActivity
import com.obdazo.ims.features.user.AssignSubPlanActivity
import com.obdazo.ims.features.user.AssignWPlanActivity
import com.obdazo.ims.views.custom.AppTextInputLayout

class PayModeTextWatcher(
    private val activity: Any,
    private val mode: Int
) :
    TextWatcher {
    /**
     * Left empty; only the text after each change matters.
     */
    override fun beforeTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {}
    /**
     * Empty text, text that is not a number, or a number outside Int range makes toIntOrNull
     * return null, which falls back to 0 and hides the field. For example "250" shows the field,
     * while "0" or "-5" hide it.
     */
    override fun onTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {
        when (mode) {
            0 -> ViewExtensions.setVisibleIf(
                (activity as ApprovePlanOrderActivity).findChildView(R.id.tf_pay_mode) as AppTextInputLayout,
                (if (charSequence.toString().toIntOrNull() ?: 0 > 0) true else false)
            )

            1 -> ViewExtensions.setVisibleIf(
                (activity as AssignSubPlanActivity).findChildView(R.id.tf_pay_mode) as AppTextInputLayout,
                (if (charSequence.toString().toIntOrNull() ?: 0 > 0) true else false)
            )

            2 -> ViewExtensions.setVisibleIf(
                (activity as AssignWPlanActivity).findChildView(R.id.tf_pay_mode) as AppTextInputLayout,
                (if (charSequence.toString().toIntOrNull() ?: 0 > 0) true else false)
            )

            else -> ViewExtensions.setVisibleIf(
                (activity as CxSubPlanFragment).findCachedView(R.id.tf_pay_mode) as AppTextInputLayout,
                (if (charSequence.toString().toIntOrNull() ?: 0 > 0) true else false)
            )
        }
    }

    /**
     * Left empty; visibility is already set in onTextChanged.
     */
    override fun afterTextChanged(editable: Editable) {}
}
