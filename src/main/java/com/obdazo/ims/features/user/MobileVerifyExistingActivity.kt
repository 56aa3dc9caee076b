/*
 * Handles the phone check for an existing user. Country and number are validated first. An Indian
 * number (code 91) then gets an OTP that verifyOtp checks, while any other code needs a valid
 * email and sends requestPasswordMail instead. updateEmailFieldForCountry keeps the email field
 * and button label matched to the picked country, running once at setup and again on every country
 * change. setVerificationVisible switches between the entry and code stages, and results arrive as
 * LiveData observed with MobileVerifyObserver2 instances.
 */
package com.obdazo.ims.features.user

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelLazy
import app.ui.GeneratedActivityBase
import app.ui.ActivityCallbackDispatcher
import app.ui.MobileVerifyObserver2
import app.ui.VerifyClickListener
import app.ui.ViewModelFactory
import app.ui.ViewModelOwnerProducer
import app.ui3.ViewExtensions
import com.gymindia.partner.R
import com.hbb20.CountryCodePicker
import com.obdazo.ims.model.UserVo
import com.obdazo.ims.views.custom.AppTextInputLayout
import com.obdazo.ims.views.custom.otpview.OtpTextView

class MobileVerifyExistingActivity : GeneratedActivityBase(13) {
    companion object {
        const val DEFAULT_FLAG3 = 0
    }

    /**
     * Built lazily on first access and reused for every request made from this screen.
     */
    val viewModel: UserViewModel by ViewModelLazy(UserViewModel::class, ViewModelOwnerProducer(this, 21), ViewModelOwnerProducer(this, 20), ViewModelFactory(this, 10))

    val resendTimeoutSeconds = 30
    var remainingSeconds = DEFAULT_FLAG3
    /**
     * Main-looper handler, so posted work runs on the UI thread; timerRunnable is removed from it
     * on stage switches and on destroy.
     */
    val handler = Handler(Looper.getMainLooper())

    val timerRunnable = ScreenRunnable(this, 29)
    /**
     * Shared checks come first, and each failure shows a toast and stops. Code 0 (no country) is
     * rejected, then a number that isValidMobile rejects for that code. A code of 0 therefore
     * never reaches the 91 test below.
     */
    fun submitMobileOrEmail() {
        if ((findChildView(R.id.ccp) as com.hbb20.CountryCodePicker).getSelectedCountryCodeAsInt() == 0) {
            ViewExtensions.showToast(this, "Select country code")
            return
        }
        if (!ViewExtensions.isValidMobile(
                findChildView(R.id.tf_mobile) as AppCompatEditText,
                (findChildView(R.id.ccp) as com.hbb20.CountryCodePicker).getSelectedCountryCodeAsInt()
            )
        ) {
            ViewExtensions.showToast(this, "Enter valid mobile number")
            return
        }
        val isIndian = (findChildView(R.id.ccp) as com.hbb20.CountryCodePicker).selectedCountryCodeAsInt == 91

        // Numbers outside India are submitted together with an email instead of an OTP request
        if (!isIndian) {
            // The !! throws if the layout holds no edit text. The field is shown for non-91 codes
            // by updateEmailFieldForCountry.
            val emailView =
                (findChildView(R.id.tf_email) as com.obdazo.ims.views.custom.AppTextInputLayout).editText!!

            // An invalid email is marked on the field itself rather than with a toast, and no
            // request is sent.
            if (!ViewExtensions.isValidEmail(emailView)) {
                (findChildView(R.id.tf_email) as com.obdazo.ims.views.custom.AppTextInputLayout).setError(
                    "Enter valid email"
                )
                return
            }

            // A fresh UserVo carries only country code, mobile and email, e.g. code 44 is stored
            // as "44".
            val user = UserVo()
            user.countryCode =
                (findChildView(R.id.ccp) as com.hbb20.CountryCodePicker).getSelectedCountryCodeAsInt()
                    .toString()
            user.mobile =
                ViewExtensions.getTrimmedText(findChildView(R.id.tf_mobile) as AppCompatEditText)
            user.email =
                ViewExtensions.getEditTextValue(findChildView(R.id.tf_email) as com.obdazo.ims.views.custom.AppTextInputLayout)
            viewModel.requestPasswordMail(user).observe(this, MobileVerifyObserver2(this, 3))

            // The keyboard is hidden right after the request is made; the reply is handled by the
            // observer.
            ViewExtensions.hideKeyboard(this)
            return
        }

        // For code 91 only the number is sent, with a different observer than the email path.
        viewModel.sendOTP(
            ViewExtensions.getTrimmedText(findChildView(R.id.tf_mobile) as AppCompatEditText)
        )
            .observe(this, MobileVerifyObserver2(this, 2))
    }

    /**
     * Any code other than 91 counts as non-Indian, including 0 when no country is picked. In that
     * case the email field is shown and the button reads SUBMIT; 91 hides the field and shows SEND
     * OTP.
     */
    fun updateEmailFieldForCountry() {
        val isNonIndian = (findChildView(R.id.ccp) as com.hbb20.CountryCodePicker)
            .selectedCountryCodeAsInt != 91

        if (isNonIndian) {
            ViewExtensions.show((findChildView(R.id.tf_email) as com.obdazo.ims.views.custom.AppTextInputLayout))
            (findChildView(R.id.btn_sendotp) as Button).text = "SUBMIT"
        } else {
            ViewExtensions.hide((findChildView(R.id.tf_email) as com.obdazo.ims.views.custom.AppTextInputLayout))
            (findChildView(R.id.btn_sendotp) as Button).text = "SEND OTP"
        }
    }

    override fun onDestroy() {
        // Removing the pending runnable keeps it from running after the views are gone.
        handler.removeCallbacks(timerRunnable)
        super.onDestroy()
    }
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        (findChildView(R.id.ivBack) as AppCompatImageView).setOnClickListener(VerifyClickListener(this, 0))
        // Starts in the entry stage: code panel hidden, send button shown, inputs editable.
        setVerificationVisible(false)
        (findChildView(R.id.txtEditMobile) as TextView).setOnClickListener(VerifyClickListener(this, 1))
        (findChildView(R.id.txtResentOtp) as TextView).setOnClickListener(VerifyClickListener(this, 2))
        (findChildView(R.id.btn_sendotp) as Button).setOnClickListener(VerifyClickListener(this, 3))
        (findChildView(R.id.btn_verify) as Button).setOnClickListener(VerifyClickListener(this, 4))
        (findChildView(R.id.otp_view) as OtpTextView).setOtpListener(ActivityCallbackDispatcher(this, 1))

        // Called directly once so the starting country is reflected before the user changes it;
        // the listener below covers later picks.
        updateEmailFieldForCountry()
        (findChildView(R.id.ccp) as com.hbb20.CountryCodePicker).setOnCountryChangeListener { updateEmailFieldForCountry() }
    }
    /**
     * True shows the code panel, hides the send button and locks number and country; false
     * reverses this. Both directions clear the typed code and cancel the pending timerRunnable.
     */
    fun setVerificationVisible(visible: Boolean) {
        ViewExtensions.setVisibleIf(findChildView(R.id.verificationView) as RelativeLayout, visible)
        ViewExtensions.setVisibleIf(findChildView(R.id.btn_sendotp) as Button, !visible)
        (findChildView(R.id.tf_mobile) as AppCompatEditText).isEnabled = !visible
        (findChildView(R.id.ccp) as com.hbb20.CountryCodePicker).isEnabled = !visible
        (findChildView(R.id.otp_view) as OtpTextView).setOTP("")

        handler.removeCallbacks(timerRunnable)
    }

    fun verifyOtp() {
        val otp = (findChildView(R.id.otp_view) as OtpTextView).otp.orEmpty()

        // A null code counts as empty. Anything other than exactly four characters, e.g. "12345",
        // marks the field as wrong and sends nothing.
        if (otp.length != 4) {
            (findChildView(R.id.otp_view) as OtpTextView).showError()
            return
        }

        val mobile = ViewExtensions.getTrimmedText(findChildView(R.id.tf_mobile) as AppCompatEditText)
        // Uses the view model's verifyOtp rather than the registration call, with its own
        // observer.
        viewModel.verifyOtp(mobile, otp)
            .observe(this, MobileVerifyObserver2(this, 1))
    }

    override fun getLayoutId(): Int = R.layout.activity_mobile_verification_fgpw

    // (user) under the names other screens' listeners read.
    var secondsLeft: Int get() = remainingSeconds; set(value) { remainingSeconds = value }
}
