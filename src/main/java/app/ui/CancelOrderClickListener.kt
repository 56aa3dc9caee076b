/*
 * Checks the cancel-order dialog's remark and cancellation charge, then writes them into the order
 * and sends it through the view model's placeOrder. All three checks always run, so several fields
 * can show errors at once. hasCancelCharge is a shared BooleanRef, so its value is read at click
 * time, not when the listener is built.
 */
package app.ui

import android.view.View
import androidx.appcompat.app.AlertDialog
import app.validation.FieldValidator
import app.ui3.getEditTextValue
import com.gymindia.partner.R
import com.obdazo.ims.features.user.UserProfileActivity
import com.obdazo.ims.model.OrderVo
import com.obdazo.ims.model.WorkoutPlanDataVo
import com.obdazo.ims.views.custom.AppTextInputLayout
import kotlin.jvm.internal.Ref

class CancelOrderClickListener(

    private val rootView: View,
    private val hasCancelCharge: Ref.BooleanRef,
    private val orderVo: OrderVo,
    private val cancelChargeHint: String,
    private val activity: UserProfileActivity,
    private val planDataVo: WorkoutPlanDataVo,
    private val anchorView: View,
    private val dialog: AlertDialog
) : View.OnClickListener {
    
    override fun onClick(view: View?) {
        var hasAnError = false
        val reMark = rootView.findViewById<AppTextInputLayout>(R.id.etRemark).getEditTextValue()
        // A null result from floatValue counts as a charge of 0.
        var cancelCharge = rootView.findViewById<AppTextInputLayout>(R.id.tf_cancellation_charge)
            .let { FieldValidator.floatValue(it, "view.tf_cancellation_charge", it) } ?: 0f

        // Example: with hasCancelCharge set, a total of 500 and a charge of 600, this check fails.
        if (hasCancelCharge.element && cancelCharge > orderVo.total) {

            rootView.findViewById<AppTextInputLayout>(R.id.tf_cancellation_charge).error = "$cancelChargeHint and cancellation charge should not be greater."
            hasAnError = true
        }

        // A visible charge field left at 0 fails even when hasCancelCharge is false; a hidden
        // field skips this check and 0 is stored as the paid amount.
        if (rootView.findViewById<AppTextInputLayout>(R.id.tf_cancellation_charge).visibility == View.VISIBLE && cancelCharge == 0f) {

            rootView.findViewById<AppTextInputLayout>(R.id.tf_cancellation_charge).error = "Enter cancellation charge"
            hasAnError = true
        }

        if (reMark.isEmpty()) {
            rootView.findViewById<AppTextInputLayout>(R.id.etRemark).error = "Enter remark"
            hasAnError = true
        }


        if (!hasAnError) {

            orderVo.cancelRemark = reMark
            // The cancellation charge is stored in paidAmount, and UserProfileObserver mode 4
            // receives the result.
            orderVo.paidAmount = cancelCharge
            val observable = activity.viewModel.placeOrder(orderVo)
            observable.observe(activity, UserProfileObserver(activity,4))

            // The dialog closes as soon as the request starts, without waiting for its result.
            dialog.dismiss()

        }

        
    }
}
