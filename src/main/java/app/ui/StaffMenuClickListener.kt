/*
 * Handles a tap on a staff row's menu entry, choosing by action. Action 0 asks to confirm a
 * delete, 1 opens the staff edit screen, and any other value asks to confirm a password reset.
 * Each branch gets its activity from the adapter's listener, which must be a StaffListener or the
 * cast throws.
 */
package app.ui

import android.view.View
import com.gymindia.partner.R
import com.obdazo.ims.features.user.AddStaffActivity
import com.obdazo.ims.model.UserVo
import app.adapters.DialogActionListener
import app.diet.ItemActionDialogListener
import app.feed.MultiViewAdapter as AppAdapter
import app.dialog.AlertDialogBuilder

class StaffMenuClickListener(private val adapterHolder: AppAdapter, private val item: UserVo, private val position: Int, private val action: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                val context = (adapterHolder.listener as StaffListener).activity
                val builder = AlertDialogBuilder(context)
                builder.setTitle("Delete ${item.name}")
                builder.applyDefaults()
                builder.setMessage("This action cannot be undone.")
                // Confirming hands the item and its list position to ItemActionDialogListener.
                // Cancelling goes only to DismissListener.
                builder.setPositiveButton("Yes,delete it", ItemActionDialogListener(context, item, position, 8))
                builder.setNegativeButton(R.string.caption_cancel, DismissListener(11))
                builder.show()
            }
            1 -> {
                val context = (adapterHolder.listener as StaffListener).activity
                // The edit screen's result comes back to the activity's onActivityResult with
                // request code 100.
                context.startActivityForResult(context.createIntentWithIndex(AddStaffActivity::class.java, item, -1), 100)
            }
            else -> {
                val context = (adapterHolder.listener as StaffListener).activity
                val builder = AlertDialogBuilder(context)
                builder.setTitle("Reset Password")
                builder.applyDefaults()
                // The message shows the item's mobile number, which the text names as the new
                // password.
                builder.setMessage("Are you sure want to reset password?\nNew password will be mobile number(${item.mobile})")
                builder.setPositiveButton("Reset", DialogActionListener(9, context, item))
                builder.setNegativeButton(R.string.caption_cancel, DismissListener(12))
                builder.show()
            }
        }
    }
}
