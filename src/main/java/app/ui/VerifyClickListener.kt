package app.ui

import android.view.View
import com.obdazo.ims.features.user.MobileVerifyExistingActivity

/**
 * Clicks of the password-reset mobile check ([kind]): 0 back, 1 edit the number (hides the OTP
 * panel), 2 resend the OTP, 3 send the OTP (or the reset mail outside India), 4 check the OTP.
 */
class VerifyClickListener(private val activity: MobileVerifyExistingActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> activity.finish()
            1 -> activity.setVerificationVisible(false)
            2, 3 -> activity.submitMobileOrEmail()
            else -> activity.verifyOtp()
        }
    }
}
