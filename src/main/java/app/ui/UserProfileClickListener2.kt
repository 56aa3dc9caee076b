/*
 * Handles taps on a user's profile: type 0 shows the profile image in a dialog, and type 1 dials
 * the user's formatted number, but only when a mobile number is set.
 */
package app.ui

import android.view.View
import app.navigation.AppUtils
import app.navigation.AppUtils as DeviceUtils
import com.obdazo.ims.features.user.UserProfileActivity
import com.obdazo.ims.model.UserVo

class UserProfileClickListener2 private constructor(val type: Int, val userVo: UserVo, val activity: UserProfileActivity) : View.OnClickListener {

    /**
     * The two public constructors differ only in argument order, and that order picks the type:
     * activity first gives 0, user first gives 1.
     */
    constructor(activity: UserProfileActivity, userVo: UserVo) : this(0, userVo, activity);
    constructor(userVo: UserVo, activity: UserProfileActivity) : this(1, userVo, activity);

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                AppUtils.showImageDialog(
                    activity, AppUtils.profileUrl(userVo.profileImage)
                );
            }
            else -> {
                if (userVo.mobile != null) {
                    DeviceUtils.dialPhone(activity, userVo.formatMobile(false));
                }
            }
        }



    }
}
