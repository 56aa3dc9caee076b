/*
 * Observes API results for MobileVerifyExistingActivity in three modes. Each mode passes the
 * result to handleResult first and acts further only on Success. Mode 1 moves on to
 * ForgotPasswordActivity, mode 2 shows verification again and restarts the countdown, and any
 * other mode shows an OK alert whose button goes to MultiClickListener mode 16.
 */
package app.ui

import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.Observer
import app.api.ApiResult
import app.api.Success
import app.callbacks.ResultCallback
import app.dialogs.MultiClickListener
import app.ui3.getTrimmedText
import app.ui3.showToast
import com.gymindia.partner.R
import com.obdazo.ims.features.user.ForgotPasswordActivity
import com.obdazo.ims.features.user.MobileVerifyExistingActivity

class MobileVerifyObserver2(private val activity: MobileVerifyExistingActivity, private val mode : Int) : ResultCallback, Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (mode) {
            1 -> {
                val result = value as ApiResult
                activity.handleResult(result)
                if (result is Success) {
                    showToast(activity, result.message)
                    val data = result.data as String
                    val mobileNumber = activity.findViewById<AppCompatEditText>(R.id.tf_mobile).getTrimmedText()

                    // The trimmed number and the returned string are joined with a colon, so
                    // 9876543210 and abc give "9876543210:abc"; this activity is then finished.
                    activity.openScreenWithString(ForgotPasswordActivity::class.java,  "${mobileNumber}:${data}")
                    activity.finish()
                }
            }
            2 -> {
                val result = value as ApiResult
                activity.handleResult(result)
                if (result is Success) {
                    showToast(activity, result.message)
                    activity.setVerificationVisible(true)
                    //Restarting timer
                    activity.remainingSeconds = activity.resendTimeoutSeconds
                    // Removing pending callbacks first keeps a single countdown running; the timer
                    // restarts 200 ms later from the full timeout.
                    activity.handler.removeCallbacks(activity.timerRunnable)
                    activity.handler.postDelayed(activity.timerRunnable,200)
                }
            }
            else -> {
                val result = value as ApiResult
                activity.handleResult(result)
                if (result is Success) {
                    val message = result.message
                    // The alert shows the Success result's own message, not a fixed text.
                    val alertBuilder = androidx.appcompat.app.AlertDialog.Builder(activity)
                    alertBuilder.setTitle(R.string.alert)
                    alertBuilder.setMessage(message)
                    alertBuilder.setPositiveButton(R.string.caption_ok, MultiClickListener(activity, 16))
                    alertBuilder.show()
                }
            }
        }
    }
}
