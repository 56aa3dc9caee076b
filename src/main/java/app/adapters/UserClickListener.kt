/*
 * Opens the user profile screen with the user passed as a parcel; both kind values take the same
 * action.
 */
package app.adapters

import android.view.View
import com.obdazo.ims.features.user.UserProfileActivity
import com.obdazo.ims.model.UserVo

class UserClickListener(val host: HomeFragment, val user: UserVo, val kind: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> host.openScreenWithParcel(UserProfileActivity::class.java, user)
            else -> {
                host.openScreenWithParcel(UserProfileActivity::class.java, user)
            }
        }
    }
}
