/*
 * Observes profile LiveData for MyProfileActivity, with the action code deciding what the value
 * means. Code 0 saves and shows the user from a successful ApiResult. Code 1 redraws the profile
 * from the session's stored user. Any other code treats the value as a logout result.
 */
package app.ui

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.lifecycle.Observer
import app.api.ApiResult
import app.api.Success
import com.obdazo.ims.features.SplashActivity
import com.obdazo.ims.features.user.MyProfileActivity
import com.obdazo.ims.model.UserVo

class ProfileObserver(
    private val activity: MyProfileActivity,
    private val action: Int
    ) : Observer<Any?> {

    override fun onChanged(o: Any?) {
        when (action) {
            0 -> run {
                val response = o as ApiResult
                // Failures, and Success payloads that are not a UserVo, leave the profile
                // untouched.
                if (response is Success) {
                    (response.data as? UserVo)
                        ?.let { data ->
                            activity.userSession.saveUser(data)
                            activity.showProfile(data)
                        }
                }
                Unit
            }
            1 -> run {
                val it = o as UserVo

                activity.currentUser = activity.userSession.getUser()
                activity.currentUser
                    ?.let { activity.showProfile(it) }
                Unit
            }
            else -> {
                val response = o as ApiResult
                activity.handleResult(response) { _ ->
                    activity.userSession.clearSession()
                    activity.dbOpt.clear()
                    Intent(activity, SplashActivity::class.java)
                        .apply {
                            // CLEAR_TASK together with NEW_TASK drops the existing back stack, so
                            // the splash screen becomes the only activity in the task.
                            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                            putExtra("logout", true)
                        }
                        .let(activity::startActivity)

                    (activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                        .cancelAll()
                    // Notifications are cancelled and the remaining activities are finished only
                    // after the splash launch has been requested.
                    activity.finishAffinity()
                    Unit
                }
            }
        }
    }
}
