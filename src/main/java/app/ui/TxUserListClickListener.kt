/*
 * Handles clicks on the transaction user list screen, with the action picked by the version given
 * at construction. Versions 0 to 3 mean back, clear search, help, and the status picker. Any other
 * value opens the user status picker.
 */
package app.ui

import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import app.dialog.AlertDialogBuilder
import app.session.HelpCache
import com.gymindia.partner.R
import com.obdazo.ims.features.user.TxUserListActivity

/** Toolbar and filter clicks of the transaction user list, selected by version. */
class TxUserListClickListener(val activity: TxUserListActivity, val version: Int) : View.OnClickListener {
    override fun onClick(v: View) {
      when (version) {
        0 -> activity.onBackPressed()
        1 -> activity.findViewById<AppCompatEditText>(R.id.etSearchBox).setText("")
        2 -> HelpCache.showHelp(activity, "Outstanding Report")
        3 -> {
          // The filter map keys become the dialog items. StatusSelectListener gets the same array,
          // with marker 0, so the tapped index can be read against it.
          val keys = activity.reportTypeFilters.keys.toTypedArray()
          AlertDialogBuilder(activity).run {
            setTitle("Select Status")
            setItems(keys, StatusSelectListener(activity, keys, 0))
            show()
          }
        }
        else -> {
          // Reached for any version other than 0 to 3, negative ones included. Marker 1 tells
          // StatusSelectListener this is the user status list.
          val keys = activity.userStatusFilters.keys.toTypedArray()
          AlertDialogBuilder(activity).run {
            setTitle("Select User Status")
            setItems(keys, StatusSelectListener(activity, keys, 1))
            show()
          }
        }
      }
    }
  }
