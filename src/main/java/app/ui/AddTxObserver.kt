/*
 * Routes LiveData results into an AddUserTxItemActivity, and the constructor's type picks one of
 * three reactions. Each branch casts the value to ApiResult, passes it to activity.handleResult,
 * then acts only on Success. Type 0 shows a returned string, type 1 follows a transaction save,
 * and any other type appends loaded users.
 */
package app.ui

import android.text.TextUtils
import android.widget.TextView
import androidx.lifecycle.Observer
import app.api.ApiResult
import app.api.Success
import app.dialog.AlertDialogBuilder
import app.ui3.ViewExtensions
import com.gymindia.partner.R
import com.obdazo.ims.features.user.AddUserTxItemActivity
import com.obdazo.ims.features.user.TxUserLineItemActivity
import com.obdazo.ims.model.UserVo

class AddTxObserver(
        private val activity: AddUserTxItemActivity,
        private val type: Int,
) : Observer<Any> {

    override fun onChanged(value: Any) {
        when (type) {
            0 -> {
                val response = value as ApiResult
                activity.handleResult(response)
                // The success payload is cast to String, so a payload of another type throws
                // ClassCastException here.
                if (response is Success) activity.findViewById<TextView>(R.id.txtPaymentSnap).text = response.data as String
            }
            1 -> {
                val response = value as ApiResult
                activity.handleResult(response)
                if (response is Success) {
                    // An empty txInOutVo id marks a newly added record, so the user is offered to
                    // add more. A non-empty id means an existing record was edited, so the screen
                    // closes.
                    if (TextUtils.isEmpty(activity.txInOutVo.id)) {
                        AlertDialogBuilder(activity).run {
                            setTitle("Action")
                            setMessage("Transaction added!! Do you want to add more?")
                            setPositiveButton("Add More", AddTxResetListener(activity, 0))
                            setNegativeButton("No", AddTxResetListener(activity, 1))
                            show()
                        }
                    } else {
                        ViewExtensions.showToast(activity, "Transaction updated!")
                        activity.finish()
                    }
                    // Set on both the add and the update path, so TxUserLineItemActivity learns
                    // its list is stale.
                    TxUserLineItemActivity.needsReload = true
                }
            }
            else -> {
                val response = value as ApiResult
                activity.handleResult(response)
                if (response is Success) {
                    // Users are appended, not replaced, so repeated loads accumulate. The empty
                    // check covers the whole list, including users already present.
                    activity.selectedUsers.addAll(response.data as List<UserVo>)
                    if (activity.selectedUsers.isNotEmpty()) activity.onUsersLoaded()
                    else ViewExtensions.showToast(activity, "No data available")
                }
            }
        }
    }
}
