/*
 * Handles the confirm button of a cancellation dialog. It reads the remark and charge from the
 * dialog's view and puts each validation error on its own field. Only when no error is found does
 * it write the remark and charge into the order and submit the order through the activity's view
 * model. The submission result goes to UserProfileObserver with kind 6.
 */
package app.ui

import android.view.View
import androidx.appcompat.app.AlertDialog
import app.validation.FieldValidator as InputValidator
import app.ui3.getEditTextValue
import com.gymindia.partner.R
import com.obdazo.ims.features.user.UserProfileActivity
import com.obdazo.ims.model.OrderVo
import com.obdazo.ims.views.custom.AppTextInputLayout
import kotlin.jvm.internal.Ref.BooleanRef

// Validates the cancellation remark and charge, then submits the order cancellation.
class CancelOrderClickListener2(
    private val view: View,
    private val hasCancelCharge: BooleanRef,
    private val order: OrderVo,
    private val cancelChargeHint: String,
    private val activity: UserProfileActivity,
    private val dialog: AlertDialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val view = view
        val enteredCancelRemark = view.findViewById<AppTextInputLayout>(R.id.etRemark).getEditTextValue()
        val enteredCancelCharge = InputValidator.readFloat(
            view.findViewById<AppTextInputLayout>(R.id.tf_cancellation_charge), "view.tf_cancellation_charge", view.findViewById<AppTextInputLayout>(R.id.tf_cancellation_charge)
        ) ?: 0f
        var hasError = false
        // Applies only while the shared hasCancelCharge flag is set. For example, with a total of
        // 500 a charge of 600 fails and 500 passes.
        if (hasCancelCharge.element && enteredCancelCharge > order.total) {
            view.findViewById<AppTextInputLayout>(R.id.tf_cancellation_charge).error =
                cancelChargeHint + " and cancellation charge should not be greater."
            hasError = true
        }
        if (view.findViewById<AppTextInputLayout>(R.id.tf_cancellation_charge).visibility == View.VISIBLE && enteredCancelCharge == 0f) {
            view.findViewById<AppTextInputLayout>(R.id.tf_cancellation_charge).error = "Enter cancellation charge"
            hasError = true
        }
        if (enteredCancelRemark.isEmpty()) {
            view.findViewById<AppTextInputLayout>(R.id.etRemark).error = "Enter remark"
            hasError = true
        }
        // Errors are gathered rather than returned early, so the remark and charge fields can both
        // show errors from one tap.
        if (!hasError) {
            order.cancelRemark = enteredCancelRemark
            order.paidAmount = enteredCancelCharge
            activity.viewModel.placeOrder(order).observe(activity, UserProfileObserver(activity, 6))
            // Closing comes after the request starts, and the dialog stays open while any field
            // shows an error.
            dialog.dismiss()
        }
    }
}
