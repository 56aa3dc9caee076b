package app.ui

import android.view.View
import app.navigation.AppUtils
import app.ui3.showToast
import com.obdazo.ims.features.user.UserProfileActivity
import com.obdazo.ims.model.UserVo

/** Copies the user's e-mail address to the clipboard on long click. */
class EmailLongClickListener(val activity: UserProfileActivity, val user: UserVo) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
      // email!! throws when the user has no e-mail address.
      AppUtils.copyToClipboard(
        activity,
        user.email!!
      )
      activity.showToast("Email copied to clipboard")
      // Returning true consumes the long click, so no ordinary click follows.
      return true
    }
  }
