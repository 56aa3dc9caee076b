/*
 * Routes clicks on the mobile verification screen by action: 0 finishes it, 1 hides the
 * verification part, 2 and 3 both call sendOtp, and any other code calls verifyOtp.
 */
package app.ui

import android.view.View
import com.obdazo.ims.features.user.MobileVerifyActivity

class MobileVerifyClickListener(private val activity: MobileVerifyActivity, private val action: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                activity.finish()
            }
            1 -> {
                activity.setVerificationVisible(false)
            }
            2 -> {
                activity.sendOtp()
            }
            3 -> {
                activity.sendOtp()
            }
            else -> {
                activity.verifyOtp()
            }
        }
    }
}
