/*
 * Handles a dialog button press for plan-order approval. Mode 0 submits the order directly. Any
 * other mode requires a remark, copies the remark and transaction reference onto the activity's
 * current order, and places it through the view model, passing the outcome to
 * ApprovePlanOrderObserver in mode 1.
 */
package app.ui

import android.content.DialogInterface
import app.validation.FieldValidator as InputValidator
import app.ui3.ViewExtensions.getEditTextValue
import app.ui3.ViewExtensions.showAlert
import com.gymindia.partner.R
import com.obdazo.ims.features.user.ApprovePlanOrderActivity
import com.obdazo.ims.views.custom.AppTextInputLayout

class ApprovePlanClickListener2(private val activity: ApprovePlanOrderActivity, private val mode: Int) : DialogInterface.OnClickListener {
    override fun onClick(_dialog: DialogInterface?, _id: Int) {
        when (mode) {
            0 -> {
                activity.submitOrder()
            }
            else -> {
                // With no order loaded there is nothing to annotate, so the user only sees an
                // alert and no request is sent.
                if (activity.order == null) {
                    showAlert(activity, "Something went wrong")
                    return
                }
                val tfRemark = activity.findViewById<AppTextInputLayout>(R.id.tf_remark)!!
                if (InputValidator.textLength(tfRemark, "tf_remark", tfRemark) == 0) {
                    activity.findViewById<AppTextInputLayout>(R.id.tf_remark).setError("Enter remark")
                } else {
                    // Both fields are written onto the same order object that is then passed to
                    // placeOrder, and the remark is stored as its cancel remark.
                    activity.order!!.cancelRemark = getEditTextValue(activity.findViewById<AppTextInputLayout>(R.id.tf_remark)!!)
                    activity.order!!.transactionRef =
                        getEditTextValue(activity.findViewById<AppTextInputLayout>(R.id.tf_trans_ref)!!)
                    activity.viewModel.value.placeOrder(activity.order!!).observe(activity, ApprovePlanOrderObserver(activity, 1))
                }
            }
        }
    }
}
