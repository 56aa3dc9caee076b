/*
 * Handles taps on a user row, with the action chosen by mode. Mode 0 opens AttUserActivity with
 * the item, and mode 1 asks for confirmation before handing deletion to DialogActionListener in
 * mode 6. Any other mode opens the profile with a clone of the user whose token is the item's
 * clientToken.
 */
package app.ui

import android.view.View
import androidx.appcompat.app.AlertDialog
import app.adapters.DialogActionListener as DefaultDialogClickListener
import com.gymindia.partner.R
import com.obdazo.ims.features.user.AttUserActivity
import com.obdazo.ims.features.user.UserProfileActivity
import com.obdazo.ims.model.UserVo
import app.ui3.CancelClickListener

internal class UserItemClickListener(
    private val adapter: AttUserAdapter,
    private val item: UserVo,
    position: Int,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The adapter's callback must be an AttUserListCallback, or every tap throws
        // ClassCastException.
        val callback = adapter.callback as AttUserListCallback
        when (mode) {
            0 -> {
                callback.activity.openScreenWithParcel(AttUserActivity::class.java, item)
            }
            1 -> {
                val list = callback.activity
                val alertDialog = AlertDialog.Builder(list)
                alertDialog.setTitle("Confirmation!")
                alertDialog.setMessage("Are you sure want to delete?")

                alertDialog.setPositiveButton(
                    "Delete",
                    DefaultDialogClickListener(6, list, item)
                )
                alertDialog.setNegativeButton(R.string.caption_cancel, CancelClickListener(24))
                alertDialog.show()
            }

            else -> {
                val cloneBase = item.cloneBase()
                // The clone's token is replaced with the item's clientToken before it is passed
                // on.
                cloneBase.token = item.clientToken
                callback.activity.openScreenWithParcel(UserProfileActivity::class.java, cloneBase)
            }
        }
    }
}
