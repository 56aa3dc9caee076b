/*
 * Handles pending-requests screen clicks: action 0 goes back, and any other value reloads the
 * pending requests through the activity.
 */
package app.ui

import android.view.View
import com.obdazo.ims.features.user.UserPendingListActivity

class UserPendingClickListener(
    @JvmField val activity: UserPendingListActivity,
    @JvmField val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            MODE_BACK -> activity.onBackPressed()
            else -> activity.loadPendingRequests()
        }
    }

    companion object {
        const val MODE_BACK = 0
    }
}
