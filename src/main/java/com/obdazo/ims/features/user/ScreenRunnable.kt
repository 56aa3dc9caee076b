package com.obdazo.ims.features.user

import android.widget.TextView
import com.gymindia.partner.R
import dispatch.IndexedObserver

/**
 * A task the user screens post to run later; [actionId] picks it and [target] is cast to the screen
 * it needs: 26 an AssignSubPlanActivity (starts observing its sub-plans), 28 a MobileVerifyActivity
 * (one step of the OTP resend countdown). Any other id is the same countdown step for a
 * MobileVerifyExistingActivity.
 */
class ScreenRunnable(val target: Any, val actionId: Int) : Runnable {
    override fun run() {
        when (actionId) {
            26 -> observeSubPlans()
            28 -> tickResendTimer()
            else -> tickExistingResendTimer()
        }
    }

    private fun observeSubPlans() {
        val activity = target as AssignSubPlanActivity
        (activity.viewModelLazy.value as UserViewModel).getSubPlans().observe(activity, IndexedObserver(29, null, activity))
    }

    private fun tickResendTimer() {
        val activity = target as MobileVerifyActivity
        // Countdown step. Each tick shows the seconds left, decrements, and reposts itself 1000 ms
        // later; at 0 the resend text is enabled. Starting at 30, the ticks show 30 down to 1 and
        // the text is enabled on the 31st tick.
        if (activity.secondsLeft == 0) {
            val resendView = activity.findChildView(R.id.txtResentOtp) as TextView
            resendView.setText(R.string.resent_code)
            resendView.isEnabled = true
        } else {
            val resendView = activity.findChildView(R.id.txtResentOtp) as TextView
            resendView.text = "Resend code in ${activity.secondsLeft} sec"
            resendView.isEnabled = false
            activity.secondsLeft--
            activity.handler.postDelayed(activity.timerRunnable, 1000)
        }
    }

    private fun tickExistingResendTimer() {
        val activity = target as MobileVerifyExistingActivity
        // Same countdown as tickResendTimer, for MobileVerifyExistingActivity.
        if (activity.secondsLeft == 0) {
            val resendView = activity.findChildView(R.id.txtResentOtp) as TextView
            resendView.setText(R.string.resent_code)
            resendView.isEnabled = true
        } else {
            val resendView = activity.findChildView(R.id.txtResentOtp) as TextView
            resendView.text = "Resend code in ${activity.secondsLeft} sec"
            resendView.isEnabled = false
            activity.secondsLeft--
            activity.handler.postDelayed(activity.timerRunnable, 1000)
        }
    }
}
