/*
 * Handles a dialog click in one of two ways chosen by kind, and casts the four constructor values
 * to different types for each kind. Kind 0 approves a pending user request from the home screen
 * and reports the result through OnResultCallback with the given views. Any other kind reads the
 * click index as an item in a label array, looks that label up in a map of operation codes, and
 * either deletes a transaction at once or asks for confirmation first.
 */
package app.adapters

import android.content.DialogInterface
import android.view.KeyEvent
import callback.OnResultCallback
import com.gymindia.partner.R
import com.obdazo.ims.features.user.TxUserLineItemActivity
import com.obdazo.ims.model.TxInfoVo
import com.obdazo.ims.model.UserVo
import app.dialog.AlertDialogBuilder
import app.ui.MiscDialogClickListener
import app.ui.TxLineItemObserver
import app.ui3.htmlToText

class DialogConfirmListener(val host: Any, val payload: Any, val root: KeyEvent.Callback, val child: Any, val kind: Int) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, i: Int) {
        when (kind) {
            0 -> {
                val s = host as HomeFragment
                val u = payload as UserVo
                val v = root as android.view.ViewGroup
                val p = child as android.view.View
                s.userViewModel.value.approveRequest(u.token!!).observe(s.viewLifecycleOwner, OnResultCallback(s, v, p, 8))
            }
            else -> {
                val m = host as HashMap<*, *>
                val arr = payload as Array<String>
                val act = root as TxUserLineItemActivity
                val info = child as TxInfoVo
                // i must be a valid index into the label array; a label missing from the map gives
                // null, which takes the confirmation path.
                val op = m[arr[i]] as Int?
                if (op != null && op == 1) {
                    act.viewModel.deleteTx(info.token).observe(act, TxLineItemObserver(act, 0))
                } else {
                    // The HTML bold tags around the type and formatted amount become styled text
                    // through htmlToText below.
                    val msg = "Are you sure want to delete <b>(" + info.tType + " " + act.getString(R.string.inr_price, "${info.txAmount}") + ")</b> ?"
                    AlertDialogBuilder(act).apply {
                        setTitle("Confirmation")
                        setMessage(msg.htmlToText())
                        // Confirming goes through DialogActionListener with kind 12 rather than
                        // deleting here.
                        setPositiveButton("Delete", DialogActionListener(12, act, info))
                        setNegativeButton("Cancel", MiscDialogClickListener(21))
                    }.show()
                }
            }
        }
    }
}
