/*
 * Handles a dialog button on the expense form by action code: 0 empties the remark, amount and
 * payment-snapshot fields, and any other code closes the activity.
 */
package app.ui

import android.content.DialogInterface
import androidx.appcompat.widget.AppCompatTextView
import com.gymindia.partner.R
import com.obdazo.ims.features.user.AddExpanseItemActivity
import com.obdazo.ims.views.custom.AppTextInputLayout

class ExpenseFormClickListener(
    private val activity: AddExpanseItemActivity,
    private val action: Int
    ) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface?, i: Int) {
        when (action) {
            0 -> run {
                // editText on a TextInputLayout is nullable, so the safe call skips a field that
                // has no edit text.
                activity.findViewById<AppTextInputLayout>(R.id.tf_remark).editText?.setText("")
                activity.findViewById<AppTextInputLayout>(R.id.tf_amount).editText?.setText("")
                activity.findViewById<AppCompatTextView>(R.id.txtPaymentSnap).setText("")
                Unit
            }
            else -> {
                activity.finish()
            }
        }
    }
}
