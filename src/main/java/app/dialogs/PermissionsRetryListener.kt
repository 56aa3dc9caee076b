package app.dialogs

import android.content.DialogInterface
import app.ui.AddStaffObserver
import java.util.Date

// Finishes the login with the stored account data once the user confirms.
class PermissionsRetryListener(
    val owner: LoginDialogFragment,
    val userId: String,
    val permissions: AddStaffObserver,
    val accessToken: String,
    val expirationDate: Date?,
    val lastRefreshDate: Date?
) : DialogInterface.OnClickListener {
    /**
     * Both arguments are ignored; the login goes ahead with the values captured when the listener
     * was built.
     */
    override fun onClick(di: DialogInterface, i: Int) {
        owner.completeLogin(userId, permissions, accessToken, expirationDate, lastRefreshDate)
    }
}
