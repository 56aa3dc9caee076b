/*
 * Dialog click handler whose action is set by the mode given at construction; the button index
 * passed to onClick is ignored.
 */
package app.ui

import android.content.DialogInterface
import com.gymindia.partner.R
import com.obdazo.ims.features.user.AddUserTxItemActivity
import com.obdazo.ims.views.custom.AppTextInputLayout

class AddTxResetListener(private val activity: AddUserTxItemActivity, private val mode: Int) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        when (mode) {
            // Mode 0 blanks the reference and amount fields in place; any other mode finishes the
            // activity.
            0 -> { activity.findViewById<AppTextInputLayout>(R.id.tf_trans_ref).editText?.setText(""); activity.findViewById<AppTextInputLayout>(R.id.tf_amount).editText?.setText("") }
            else -> activity.finish()
        }
    }
}
