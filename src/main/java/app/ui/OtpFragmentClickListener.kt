/*
 * Handles OTP screen clicks by action code: 0 resends the code, 1 verifies the entered code, and
 * any other code opens step 0 of the fragment's addNewCxActivity.
 */
package app.ui

import android.view.View
import androidx.lifecycle.MutableLiveData
import app.util.FlowUtils
import app.ui3.ViewExtensions
import com.gymindia.partner.R
import com.obdazo.ims.views.custom.otpview.OtpTextView

class OtpFragmentClickListener(val fragment: OtpVerificationFragment, val action:Int) : View.OnClickListener {

    override fun onClick(p0: View?) {
        when(action){
            0->fragment.resendOtp()
            1->{
                // A null OTP becomes an empty string, so it fails the length check and shows the
                // error.
                val otp = (fragment.findCachedViewById(R.id.otp_view) as OtpTextView).otp ?: ""
                // Only a 4-character code is sent; for example, "123" shows the view's error
                // instead.
                if (otp.length==4) {
                    val model = fragment.userViewModel
                    // A missing user id is sent as 0, but the mobile number must be non-null.
                    val userId = fragment.currentUser.userId ?: 0
                    val mobile = fragment.currentUser.mobile!!
                    val data = MutableLiveData<Any?>()
                    FlowUtils.launch(FlowUtils.scopeOf(model), null, VerifyOtpLambda(userId, data, model, mobile, otp, null), 3)
                    // Results are observed on the view's lifecycle, so updates stop once the
                    // fragment's view is destroyed.
                    data.observe(fragment.viewLifecycleOwner, UserStateObserver(fragment, 0))
                    ViewExtensions.hideKeyboardFromView(fragment.findCachedViewById(R.id.otp_view) as OtpTextView)
                }else (fragment.findCachedViewById(R.id.otp_view) as OtpTextView).showError()
            }
            else->fragment.addNewCxActivity().openStep(0)
        }

    }
}
