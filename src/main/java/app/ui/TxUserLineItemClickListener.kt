/*
 * Handles clicks on a TxUserLineItemActivity, and kind picks the action: going back, opening the
 * add-transaction screen for the current user, or offering a choice of year.
 */
package app.ui

import android.view.View
import androidx.appcompat.app.AlertDialog
import app.adapters.DialogActionListener
import app.ui3.showToast
import com.gymindia.partner.R
import com.obdazo.ims.features.user.AddUserTxItemActivity
import com.obdazo.ims.features.user.TxUserLineItemActivity
import com.obdazo.ims.model.TxInOutVo

class TxUserLineItemClickListener(
    private val activity: TxUserLineItemActivity,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                activity.onBackPressed()
            }

            1 -> {
                try {
                    val txVo = TxInOutVo().apply {
                        // If the user's id or name is null, !! throws here, and the catch below
                        // shows a toast instead of opening the screen.
                        clientId = activity.userVo.id!!
                        clientName = activity.userVo.name!!
                    }
                    activity.openScreenWithParcel(AddUserTxItemActivity::class.java, txVo)
                } catch (ex: Exception) {
                    activity.showToast("Something went wrong")
                }
            }

            else -> {
                // For currentYear Y the items are Y, Y-1 and Y-2, in that order, and
                // DialogActionListener receives the same list the items were built from.
                val arr =
                    listOf("${activity.currentYear}", "${activity.currentYear - 1}", "${activity.currentYear - 2}")
                val dialog = AlertDialog.Builder(activity)
                dialog.setTitle("Select Year")
                dialog.setItems(arr.toTypedArray(), DialogActionListener(activity, arr))
                dialog.setNegativeButton(R.string.caption_dismiss,
                    { dialogInterface, _ -> dialogInterface.dismiss() })
                dialog.show()
            }
        }
    }
}
