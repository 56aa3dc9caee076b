/*
 * Click handler for a cancel-remark dialog. It reads the remark, finds the user's order whose
 * planId matches the diet plan, stores the remark on that order and sends it through placeOrder.
 * The dialog closes after any non-empty remark, whether or not an order matched. An empty remark
 * shows an error and keeps the dialog open.
 */
package app.ui

import android.view.View
import app.ui3.showAlert
import app.ui3.value
import callback.OnResultCallback
import com.gymindia.partner.R
import com.obdazo.ims.features.user.UserProfileActivity
import com.obdazo.ims.model.DietDataVo
import com.obdazo.ims.model.OrderVo
import com.obdazo.ims.views.custom.AppTextInputLayout
import androidx.appcompat.app.AlertDialog

/**
 * The listener when remark is submitted
 */
class RemarkSubmitListener(
    val rootView: View, val activity: UserProfileActivity, val planData: DietDataVo, val view: View, val dialog: AlertDialog
) : View.OnClickListener {

    override fun onClick(view: View?) {

        val remark = rootView.findViewById<AppTextInputLayout>(R.id.etRemark).value

        if(remark.length>0){
            var orderRequest : OrderVo? = null
            // Stops at the first matching order; no user or no order list leaves orderRequest
            // null.
            activity.user?.orderList?.let{
                for(order in it){
                    if(order.planId ==planData.dietPlanId){
                        orderRequest = order
                        break
                    }
                }
            }
            if(orderRequest == null){
                showAlert(activity, "Something is not right")
            }else{
                orderRequest!!.cancelRemark = remark
                // The qualified view is the constructor's view, because onClick's own parameter
                // shadows that name.
                activity.viewModel.placeOrder(orderRequest!!).observe(activity,OnResultCallback(activity,this@RemarkSubmitListener.view,planData,10))
            }
            dialog.dismiss()
        }else{
            rootView.findViewById<AppTextInputLayout>(R.id.etRemark).error = "Enter remark"
        }
    }
}
