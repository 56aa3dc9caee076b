/*
 * Handles API results for the mobile verification screen, with the constructor's type choosing the
 * branch. Each result first goes to the activity's handleResult, and only a Success goes further.
 * For type 0, success shows the message, reveals the verification views and restarts the resend
 * countdown; any other type shows the message, then saves the returned string and proceeds.
 */
package app.ui

import androidx.lifecycle.Observer

import com.obdazo.ims.features.user.MobileVerifyActivity

import app.api.ApiResult
import app.api.Success
import app.ui3.ViewExtensions

class MobileVerifyObserver(
    private val activity: MobileVerifyActivity,
    private val type: Int
) : Observer<Any?> {

    override fun onChanged(result: Any?) {
        when (type) {
            0 -> {
                // The cast throws for null or for any value that is not an ApiResult.
                val res = result as ApiResult
                activity.handleResult(res)
                if (res is Success) {
                    ViewExtensions.showMessage(activity, res.message)
                    activity.setVerificationVisible(true)
                    // The countdown is reset before the runnable is reposted, so the timer starts
                    // again from the full timeout.
                    activity.remainingSeconds = activity.resendTimeoutSeconds
                    // Removing pending callbacks first means repeated successes leave only one
                    // timer runnable queued, not several ticking at once.
                    activity.handler.removeCallbacks(activity.timerRunnable)
                    activity.handler.postDelayed(activity.timerRunnable, 200L)
                }
            }

            1 -> {
                val res = result as ApiResult
                activity.handleResult(res)
                if (res is Success) {
                    ViewExtensions.showMessage(activity, res.message)
                    // res.data must be a String here, or the cast throws.
                    activity.saveUserAndProceed(res.data as String)
                }
            }

          else -> {
                val res = result as ApiResult
                activity.handleResult(res)
                if (res is Success) {
                    ViewExtensions.showMessage(activity, res.message)
                    activity.saveUserAndProceed(res.data as String)
                }
            }
        }
    }
}
