package app.ui

import android.view.View
import androidx.appcompat.app.AlertDialog
import app.ui.ReceiptResultHandler as UserFragmentObserver
/** Dialog buttons: 0 sends the request for the stored token and observes it, others reload the user data. */
class DialogButtonClickListener(val dialog: AlertDialog, val fragment: OrderDetailDialog, val version: Int) :
  View.OnClickListener {
    override fun onClick(it: View) {
      when (version) {
        0 -> {
          // The dialog closes before the request starts.
          dialog.dismiss()
          // token!! throws when the order has no token; results go to observer version 2.
          fragment.viewModel.deleteOrderBy(fragment.order.token!!).observe(
            fragment, UserFragmentObserver(
              fragment,
              2
            )
          )
        }
        else -> {
          dialog.dismiss()
          fragment.fetchUserData()
        }
      }
    }
  }
