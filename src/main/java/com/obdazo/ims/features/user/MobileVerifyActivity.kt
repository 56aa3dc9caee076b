/*
 * Runs a two-step phone check before registration. First, sendOtp validates the picked country and
 * mobile number and asks the view model for a code. Then verifyOtp sends back the four-character
 * code the user typed. Results arrive as LiveData observed with MobileVerifyObserver instances,
 * and saveUserAndProceed stores the checked number and token on the session's temporary user
 * before opening RegisterActivity1. setVerificationVisible switches between the entry and code
 * stages, and the pending timerRunnable is removed from handler on each switch and on destroy.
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
import app.session.SessionManager
import app.ui.ActivityCallbackDispatcher
import app.ui.MobileVerifyClickListener
import app.ui.MobileVerifyObserver
import app.ui.ViewModelFactory
import app.ui.ViewModelOwnerProducer
import app.ui3.ViewExtensions
import com.gymindia.partner.R
import com.hbb20.CountryCodePicker
import com.obdazo.ims.model.GymInfoVo
import com.obdazo.ims.model.UserVo
import com.obdazo.ims.views.custom.otpview.OtpTextView

class MobileVerifyActivity : GeneratedActivityBase(12) {
    companion object {
        const val DEFAULT_FLAG2 = 0
    }

    /**
     * Built lazily on first access through the given owner producers and factory, then reused for
     * every request on this screen.
     */
    val viewModel: UserViewModel by ViewModelLazy(UserViewModel::class, ViewModelOwnerProducer(this, 19), ViewModelOwnerProducer(this, 18), ViewModelFactory(this, 9))
    val resendTimeoutSeconds = 30
    /**
     * Starts at 0 and is also reachable through secondsLeft.
     */
    var remainingSeconds = DEFAULT_FLAG2
    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread that owns the
     * views.
     */
    val handler = Handler(Looper.getMainLooper())
    /**
     * Not assigned in this class; it must be set before saveUserAndProceed runs, or reading it
     * throws UninitializedPropertyAccessException.
     */
    lateinit var userSession: SessionManager

    val timerRunnable = ScreenRunnable(this, 28)
    fun saveUserAndProceed(token: String?) {
        // Builds on a temporary user already in the session, so fields from earlier steps are
        // kept; with none stored, a fresh UserVo is used.
        val temp = userSession.getTempUser() ?: UserVo()
        temp.mobile = ViewExtensions.getTrimmedText(findChildView(R.id.tf_mobile) as AppCompatEditText)
        // The numeric code is stored as text, e.g. 91 becomes "91".
        temp.countryCode = (findChildView(R.id.ccp) as CountryCodePicker).selectedCountryCodeAsInt.toString()

        temp.mobileToken = token

        val gymInfo = GymInfoVo()
        // The currency for the new GymInfoVo comes from the picker's country name code, not from
        // the numeric dialling code.
        val countryCode = (findChildView(R.id.ccp) as com.hbb20.CountryCodePicker).getSelectedCountryNameCode()
        gymInfo.setCurrencyFromCountry(countryCode)

        temp.gymInfoVo = gymInfo

        userSession.saveTempUser(temp)
        openScreen(RegisterActivity1::class.java)
        // Finishing after opening the next screen removes this one from the back stack, so back
        // does not return to a completed check.
        finish()
    }

    override fun onDestroy() {
        // Removing the pending runnable keeps it from running after the views are gone.
        handler.removeCallbacks(timerRunnable)
        super.onDestroy()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        (findChildView(R.id.ivBack) as AppCompatImageView).setOnClickListener(MobileVerifyClickListener(this, 0))
        // Starts in the entry stage: code panel hidden, send button shown, number and country
        // editable.
        setVerificationVisible(false)
        (findChildView(R.id.txtEditMobile) as TextView).setOnClickListener(MobileVerifyClickListener(this, 1))
        (findChildView(R.id.txtResentOtp) as TextView).setOnClickListener(MobileVerifyClickListener(this, 2))
        (findChildView(R.id.btn_sendotp) as Button).setOnClickListener(MobileVerifyClickListener(this, 3))
        (findChildView(R.id.btn_verify) as Button).setOnClickListener(MobileVerifyClickListener(this, 4))
        (findChildView(R.id.otp_view) as OtpTextView).setOtpListener(ActivityCallbackDispatcher(this, 0))
    }

    /**
     * Checks run in order, and each failure shows a toast and stops. First, code 0 (no country) is
     * rejected. Then a number that isValidMobile rejects for that code is refused. Code 91 sends
     * only the number to sendRegistrationOtp. Any other code, e.g. 1, goes to
     * sendInternationalOtp("1", number), and each branch has its own observer.
     */
    fun sendOtp() {
        if ((findChildView(R.id.ccp) as CountryCodePicker).selectedCountryCodeAsInt == 0) {
            ViewExtensions.showToast(this, "Select your country")
            return
        }
        if (!ViewExtensions.isValidMobile(
                findChildView(R.id.tf_mobile) as AppCompatEditText,
                (findChildView(R.id.ccp) as CountryCodePicker).selectedCountryCodeAsInt
            )
        ) {
            ViewExtensions.showToast(this, "Enter valid mobile number")
            return
        }

        // Numbers outside India are sent together with their country code
        if ((findChildView(R.id.ccp) as CountryCodePicker).selectedCountryCodeAsInt != 91) {
            viewModel.sendInternationalOtp(
                (findChildView(R.id.ccp) as CountryCodePicker).selectedCountryCodeAsInt.toString(),
                ViewExtensions.getTrimmedText(findChildView(R.id.tf_mobile) as AppCompatEditText)
            )
                .observe(this, MobileVerifyObserver(this, 2))
            return
        }

        viewModel.sendRegistrationOtp(
            ViewExtensions.getTrimmedText(findChildView(R.id.tf_mobile) as AppCompatEditText)
        )
            .observe(this, MobileVerifyObserver(this, 0))
    }

    /**
     * True shows the code panel, hides the send button and locks number and country; false
     * reverses this. Both directions clear the typed code and cancel the pending timerRunnable.
     */
    fun setVerificationVisible(visible: Boolean) {
        ViewExtensions.setVisibleIf(findChildView(R.id.verificationView) as RelativeLayout, visible)
        ViewExtensions.setVisibleIf(findChildView(R.id.btn_sendotp) as Button, !visible)
        (findChildView(R.id.tf_mobile) as AppCompatEditText).isEnabled = !visible
        (findChildView(R.id.ccp) as CountryCodePicker).isEnabled = !visible
        (findChildView(R.id.otp_view) as OtpTextView).setOTP("")

        handler.removeCallbacks(timerRunnable)
    }

    fun verifyOtp() {
        val otp = (findChildView(R.id.otp_view) as OtpTextView).otp.orEmpty()

        // A null code from the view counts as empty. Anything other than exactly four characters,
        // e.g. "123", marks the field as wrong and sends no request.
        if (otp.length != 4) {
            (findChildView(R.id.otp_view) as OtpTextView).showError()
            return
        }

        val mobile = ViewExtensions.getTrimmedText(findChildView(R.id.tf_mobile) as AppCompatEditText)
        viewModel.verifyRegistrationOtp(mobile, otp)
            .observe(this, MobileVerifyObserver(this, 1))
    }

    override fun getLayoutId(): Int = R.layout.activity_mobile_verification

    // (user) under the names other screens' listeners read.
    var secondsLeft: Int get() = remainingSeconds; set(value) { remainingSeconds = value }
}
