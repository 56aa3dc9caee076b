/*
 * Receives API results for the transaction line-item screen and first passes each one to
 * handleApiResult, whatever its outcome. In mode 0 a successful result carries a TxInOutVo, which
 * gets the client name and opens AddUserTxItemActivity. In every other mode a success counts as a
 * deletion: a toast is shown and the transaction list is reloaded.
 */
package app.ui

import androidx.lifecycle.Observer
import app.api.ApiResult
import app.api.Success
import app.ui3.showToast
import com.obdazo.ims.features.user.AddUserTxItemActivity
import com.obdazo.ims.features.user.TxUserLineItemActivity
import com.obdazo.ims.model.TxInOutVo

class TxLineItemObserver(val activity:TxUserLineItemActivity,val mode:Int) : Observer<Any?> {
    override fun onChanged(any: Any?) {
        when (mode) {
            0 -> {
                val b = activity
                // A value that is not an ApiResult throws a ClassCastException here.
                val res = any as ApiResult
                activity.handleApiResult(res)
                if (res is Success) {
                    // A Success whose data is null throws a NullPointerException instead of
                    // opening the screen.
                    val list = when (res.data) {
                        null -> throw NullPointerException("null cannot be cast to non-null type com.obdazo.ims.model.TxInOutVo")
                        else -> res.data as TxInOutVo
                    }
                    // The client name is taken from the activity's user and must not be null.
                    list.clientName = b.userVo.name!!
                    b.openScreenWithParcel(AddUserTxItemActivity::class.java, list)
                }
            }
            else -> {
                val b = activity
                val result = any as ApiResult
                activity.handleApiResult(result)
                if (result is Success) {
                    b.showToast("record deleted successfully")
                    b.loadTransactions()
                }
            }
        }
    }
}
