/*
 * Drives the OTP resend control of OtpVerificationFragment: mode 0 runs one tick of a
 * once-per-second countdown on txtResentOtp, and any other mode calls resendOtp.
 */
package app.ui

import android.widget.TextView
import com.gymindia.partner.R

class OtpResendRunnable : Runnable {

    private var mode = 0
    private var owner: OtpVerificationFragment

    constructor(owner: OtpVerificationFragment, mode: Int) {
        this.mode = mode
        this.owner = owner
    }

    override fun run() {
        when (mode) {
            0 -> {
                // At zero the text switches to resent_code, the view becomes tappable and nothing
                // is reposted, which ends the loop; for example, resendCount 3 shows 3, 2 and 1
                // sec, then enables on the fourth run.
                if (owner.resendCount == 0) {
                    val textView = owner.findCachedViewById(R.id.txtResentOtp) as TextView
                    textView.setText(R.string.resent_code)
                    textView.isEnabled = true
                } else {
                    val textView = owner.findCachedViewById(R.id.txtResentOtp) as TextView
                    textView.setText("Resend code in " + owner.resendCount + " sec")
                    textView.isEnabled = false
                    // The count is decremented before reposting, so the next run, a second later,
                    // shows one less.
                    owner.resendCount--
                    owner.handler.postDelayed(owner.resendRunnable, 1000L)
                }
            }

            else -> {
                owner.resendOtp()
            }
        }
    }
}
