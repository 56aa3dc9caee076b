/*
 * Reacts to buttons on payment-failure dialogs for one order, choosing the step from the action
 * code. Codes 0 and 2 retry verification of the order. Code 1 opens a follow-up dialog whose
 * buttons create new instances of this class with codes 2 and 3. Code 3, and any other code,
 * drafts a support email carrying the order.
 */
package app.ui

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import app.dialog.AlertDialogBuilder
import app.dialogs.MultiClickListener
import com.obdazo.ims.features.user.PrtPlanBuyActivity
import com.obdazo.ims.model.PrtOrderVo

class PaymentFailureDialogListener(
    private val activity: PrtPlanBuyActivity,
    private val orderVo: PrtOrderVo,
    private val action: Int
) : DialogInterface.OnClickListener {

    override fun onClick(
        dialog: DialogInterface?,
        which: Int
    ) {
        when (action) {

            // retry
            0 -> run {
                activity.verifyPaymentOrder(orderVo)
                Unit
            }

            // payment not reported dialog
            1 -> run {
                AlertDialogBuilder(activity).apply {
                    setTitle("Alert")
                    setMessage("Payment success is not reported to us.")
                    setNotCancelable()

                    setPositiveButton(
                        "Try Again",
                        PaymentFailureDialogListener(activity, orderVo, 2)
                    )

                    setNeutralButton(
                        "Report on Email",
                        PaymentFailureDialogListener(activity, orderVo, 3)
                    )

                    // Cancel goes to MultiClickListener with code 21 rather than to this class.
                    setNegativeButton(
                        "Cancel",
                        MultiClickListener(activity, 21)
                    )
                }.show()
                Unit
            }

            // retry again
            2 -> run {
                activity.verifyPaymentOrder(orderVo)
                Unit
            }

            // report email
            else -> run {
                // ACTION_SENDTO with a bare mailto: URI limits the candidates to email apps.
                Intent(Intent.ACTION_SENDTO).apply {

                    data = Uri.parse("mailto:")
                    putExtra(
                        Intent.EXTRA_EMAIL,
                        arrayOf("support@app.example")
                    )

                    putExtra(
                        Intent.EXTRA_SUBJECT,
                        "Payment Failed!!"
                    )

                    // The body starts with a warning line, followed by the order as produced by
                    // toJson2, so support receives the order data.
                    putExtra(
                        Intent.EXTRA_TEXT,
                        "PLEASE DO NOT CHANGE BODY!!!\n\n" +
                                orderVo.toJson2()
                    )

                }.also {
                    // With no matching app, startActivity would throw ActivityNotFoundException,
                    // so the email is skipped silently instead.
                    if (it.resolveActivity(activity.packageManager) != null) {
                        activity.startActivity(it)
                    }
                }

                Unit
            }
        }
    }
}
