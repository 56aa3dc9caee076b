package app.ui

import android.content.DialogInterface
import androidx.lifecycle.ViewModelProvider
import com.obdazo.ims.features.user.PrtPlanBuyActivity
import com.obdazo.ims.features.user.UserViewModel
import com.obdazo.ims.model.PrtOrderVo

/**
 * The buttons of the failed plan-activation dialog: [kind] 0 (Retry) sends the verification of
 * [order] again, any other kind (Dismiss) closes the dialog.
 */
class RetryClickListener(
    private val activity: PrtPlanBuyActivity,
    private val order: PrtOrderVo,
    private val kind: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> ViewModelProvider(activity)[UserViewModel::class.java].verifyPaymentOrder(order)
                .observe(activity, CallbackDispatcher(13, activity, order))
            else -> dialog?.dismiss()
        }
    }
}
