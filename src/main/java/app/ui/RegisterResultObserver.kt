/*
 * Reacts to LiveData results on the registration screen, choosing the handling from kind: 0 loads
 * cities, 1 completes registration, and every other value loads states. Each branch passes the
 * result to the activity's handleResult first, and only a Success goes on. The list branches
 * refill a list owned by the activity and open a bottom sheet over it. The sheet's
 * RegisterDropdownListener kind matches the list: 0 for city and 1 for state.
 */
package app.ui

import android.content.Intent
import androidx.lifecycle.Observer
import app.api.ApiResult
import app.api.Success
import app.sheet.ItemMenuSheet
import app.ui3.replaceContents
import com.obdazo.ims.features.user.RegisterActivity2
import com.obdazo.ims.features.user.TrialActivateActivity
import com.obdazo.ims.model.DDItemVo
import com.obdazo.ims.model.UserVo

class RegisterResultObserver(
    private val activity: RegisterActivity2,
    private val kind: Int
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                // City list result
                val result = value as ApiResult
                activity.handleResult(result)
                if (result is Success) {
                    val cities = activity.cityList
                    cities.replaceContents(result.data as List<DDItemVo>)
                    ItemMenuSheet("Select City", cities, RegisterDropdownListener(activity, 0))
                        .show(activity.supportFragmentManager, "7")
                }
            }
            1 -> {
                // Registration result: store the user and device token, then open trial activation
                val result = value as ApiResult
                activity.handleResult(result)
                if (result is Success) {
                    val user = result.data as UserVo
                    // Clearing the temporary user first leaves only the registered user stored in
                    // the session.
                    activity.userSession.saveTempUser(null)
                    activity.userSession.saveUser(user)
                    val prefs = activity.userSession.prefs
                    prefs.put("_deviceToken", activity.deviceInfoHelper.fcmToken)
                    val intent = Intent(activity, TrialActivateActivity::class.java).apply {
                        // CLEAR_TASK together with NEW_TASK starts the trial screen as the only
                        // activity of its task. finishAffinity below also finishes this activity
                        // and those beneath it in its task, so back navigation cannot return to
                        // registration.
                        flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    activity.startActivity(intent)
                    activity.finishAffinity()
                }
            }
            else -> {
                // State list result
                val result = value as ApiResult
                activity.handleResult(result)
                if (result is Success) {
                    val states = activity.stateList
                    states.replaceContents(result.data as List<DDItemVo>)
                    ItemMenuSheet("Select State", states, RegisterDropdownListener(activity, 1))
                        .show(activity.supportFragmentManager, "90")
                }
            }
        }
    }
}
