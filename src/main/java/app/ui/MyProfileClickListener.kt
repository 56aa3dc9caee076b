/*
 * Routes profile-screen clicks by action: back, edit profile, change password, logout, and any
 * other value for account deletion. Logout only shows a confirmation dialog, and the rest open
 * screens or an alert.
 */
package app.ui

import android.view.View
import app.dialog.AlertDialogBuilder
import app.dialogs.MultiClickListener
import app.ui3.ViewExtensions
import com.gymindia.partner.R
import com.obdazo.ims.features.user.AccountDeleteActivity
import com.obdazo.ims.features.user.ChangePasswordActivity
import com.obdazo.ims.features.user.EditProfileActivity
import com.obdazo.ims.features.user.MyProfileActivity

class MyProfileClickListener(
    @JvmField val activity: MyProfileActivity,
    @JvmField val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            MODE_BACK -> activity.onBackPressed()
            MODE_EDIT -> activity.openScreen(EditProfileActivity::class.java)
            MODE_CHANGE_PASSWORD -> activity.openScreen(ChangePasswordActivity::class.java)
            MODE_LOGOUT -> {
                val builder = AlertDialogBuilder(activity)
                builder.setMessage(activity.getString(R.string.logout_alert))
                // The logout itself is left to the positive button's MultiClickListener, so this
                // click only asks for confirmation.
                builder.setPositiveButton(activity.getString(R.string.logout), MultiClickListener(activity, 17))
                builder.setOnDismissListener(MiscDialogClickListener(9))
                builder.show()
            }
            else -> {
                // A null current user and a false flag both count as not super admin, so only a
                // super admin reaches the deletion screen and everyone else gets an alert instead.
                if (activity.currentUser?.isSuperAdmin == true) {
                    activity.openScreen(AccountDeleteActivity::class.java)
                } else {
                    ViewExtensions.showAlert(activity, "Please contact to GYM owner to delete your account")
                }
            }
        }
    }

    companion object {
        const val MODE_BACK = 0
        const val MODE_EDIT = 1
        const val MODE_CHANGE_PASSWORD = 2
        const val MODE_LOGOUT = 3
    }
}
