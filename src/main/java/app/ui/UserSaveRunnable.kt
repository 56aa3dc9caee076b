package app.ui

import app.base.BaseActivity
import com.obdazo.ims.features.user.LoginActivity
import com.obdazo.ims.features.user.RegisterActivity2
import com.obdazo.ims.model.UserVo

/**
 * The step that runs on a background thread when no [app.auth.AuthState] account is present,
 * before the user's request is sent: it then continues on the UI thread, kind 0 signing [user] in
 * on the [LoginActivity] (StateObserver 1), kind 1 submitting the registration of [user] on the [RegisterActivity2].
 * The caller shows the loading view before starting it; the request's own result handling ends it.
 */
class UserSaveRunnable(
    private val activity: BaseActivity,
    private val user: UserVo,
    private val kind: Int
) : Runnable {
    override fun run() {
        activity.runOnUiThread {
            when (kind) {
                0 -> (activity as LoginActivity).signIn(user)
                else -> (activity as RegisterActivity2).saveUser(user)
            }
        }
    }
}
