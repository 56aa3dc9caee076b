/*
 * Covers login, the forgot-password OTP flow and setting a new password, each against a gym
 * registered in the test through TestSession.registerGym. The login helper fills the login screen,
 * waits for the device token and presses login. It returns the activity so a test can check
 * whether it finished, check the session user, or read an alert through dialogText. Screens the
 * app starts are read with Screens.nextStarted and then built from that intent, as with Splash
 * after login and the new-password screen after OTP verification. Local validation is checked
 * separately from server refusals.
 */
package com.obdazo.ims.features.user

import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.start.Screens
import app.start.TestSession
import app.start.UiWait
import app.ui3.sha256Hex
import com.gymindia.partner.R
import com.hbb20.CountryCodePicker
import com.obdazo.ims.features.SplashActivity
import com.obdazo.ims.views.custom.AppTextInputLayout
import com.obdazo.ims.views.custom.otpview.OtpTextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** A1-A3: log in from the login screen, ask for a password reset by OTP, set the new password. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {

    /**
     * Runs before every test, so each one starts only after Screens.server() has been called.
     */
    @Before
    fun server() {
        Screens.server()
    }

    /**
     * Waits for the device token before pressing login; it does not wait for the response, so
     * callers wait on whatever the login should produce.
     */
    private fun login(mobile: String, password: String): LoginActivity {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.tf_mobile).setText(mobile)
        login.findViewById<AppTextInputLayout>(R.id.tf_password).editText!!.setText(password)
        UiWait.until(what = "device token") { login.deviceInfoHelper.fcmToken != null }
        login.findViewById<View>(R.id.btn_login).performClick()
        return login
    }

    /**
     * Most recent dialog's message, or "" when there is none; tests poll it to see an alert
     * arrive.
     */
    private fun dialogText(): String {
        val dialog: Dialog = ShadowDialog.getLatestDialog() ?: return ""
        return dialog.findViewById<TextView>(android.R.id.message)?.text?.toString().orEmpty()
    }

    @Test
    fun logInWithMobileAndPasswordRestartsSplashWhichOpensTheWizard() {
        // registerGym returns the new gym's mobile; TestSession.PASSWORD is the password that logs
        // it in.
        val mobile = TestSession.registerGym(gymName = "Steel Gym")
        val login = login(mobile, TestSession.PASSWORD)

        // A successful login restarts Splash and finishes the login screen, with user and gym
        // stored in the session.
        val splash = Screens.nextStarted(15_000)
        assertEquals(SplashActivity::class.java.name, splash?.component?.className)
        assertTrue(login.isFinishing)
        val user = TestSession.session().user!!
        assertEquals(mobile, user.mobile)
        assertEquals("Steel Gym", TestSession.session().gymInfo?.gymName)

        // A new gym's setup wizard is not done: Splash goes on to it.
        Robolectric.buildActivity(SplashActivity::class.java, splash).setup()
        // Splash built from the started intent sends a freshly registered gym to the setup wizard.
        assertEquals(WizardActivity::class.java.name, Screens.nextStarted(15_000)?.component?.className)
    }

    @Test
    fun wrongPasswordShowsTheServerMessageAndStaysOnLogin() {
        val mobile = TestSession.registerGym()
        val login = login(mobile, "wrong-password")
        UiWait.until(what = "error alert") { dialogText().isNotEmpty() }
        // The server's own message is shown, no user is stored, and the login screen stays open.
        assertEquals("Incorrect password", dialogText())
        assertNull(TestSession.session().user)
        assertTrue(!login.isFinishing)
    }

    @Test
    fun mobileAndPasswordAreCheckedBeforeSending() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // Five digits fails the mobile check before any request, with a toast.
        login.findViewById<EditText>(R.id.tf_mobile).setText("98765")
        login.findViewById<View>(R.id.btn_login).performClick()
        assertEquals("Enter valid mobile number", ShadowToast.getTextOfLatestToast())

        login.findViewById<EditText>(R.id.tf_mobile).setText("9876543210")
        login.findViewById<View>(R.id.btn_login).performClick()
        // With a ten-digit mobile and no password, the password field gets error_password instead.
        assertEquals(login.getString(R.string.error_password), login.findViewById<AppTextInputLayout>(R.id.tf_password).error)
    }

    @Test
    fun gymNotActivatedIsRefused() {
        val mobile = TestSession.registerGym()
        // Marks this gym inactive before logging in, so valid credentials are still refused.
        stubs.server.StubData.setGymActive(Screens.server(), mobile, false)
        login(mobile, TestSession.PASSWORD)
        UiWait.until(what = "alert") { dialogText().isNotEmpty() }
        assertEquals("Gym is not activated!", dialogText())
        assertNull(TestSession.session().user)
    }

    @Test
    fun forgotPasswordSendsAnOtpAndOpensTheNewPasswordScreen() {
        val mobile = TestSession.registerGym()
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<View>(R.id.txt_forgot_pwd).performClick()
        val open = Screens.nextStarted(2_000)!!
        assertEquals(MobileVerifyExistingActivity::class.java.name, open.component?.className)

        val verify = Robolectric.buildActivity(MobileVerifyExistingActivity::class.java, open).setup().get()
        // The country picker defaults to 91.
        assertEquals(91, verify.findViewById<CountryCodePicker>(R.id.ccp).selectedCountryCodeAsInt)
        verify.findViewById<EditText>(R.id.tf_mobile).setText(mobile)
        verify.findViewById<View>(R.id.btn_sendotp).performClick()
        UiWait.until(what = "OTP panel") { verify.findViewById<View>(R.id.verificationView).visibility == View.VISIBLE }
        // Once the OTP is sent, the mobile field is locked so the code stays tied to that number.
        assertTrue(!verify.findViewById<View>(R.id.tf_mobile).isEnabled)

        // A wrong OTP is refused by the server; a short one is not sent at all.
        val otp = TestSession.lastOtp(mobile)
        val otpView = verify.findViewById<OtpTextView>(R.id.otp_view)
        // "12" has two digits, so the screen shows a local error and sends nothing.
        otpView.setOTP("12")
        verify.findViewById<View>(R.id.btn_verify).performClick()
        assertEquals("Enter the 4-digit code", otpView.error)
        // Chooses a four-digit code that always differs from the real one: "2222" when the real
        // OTP is "1111", otherwise "1111".
        otpView.setOTP(if (otp == "1111") "2222" else "1111")
        verify.findViewById<View>(R.id.btn_verify).performClick()
        UiWait.until(what = "error alert") { dialogText().isNotEmpty() }
        assertEquals("Invalid OTP", dialogText())

        otpView.setOTP(otp)
        verify.findViewById<View>(R.id.btn_verify).performClick()
        val next = Screens.nextStarted(15_000)!!
        assertEquals(ForgotPasswordActivity::class.java.name, next.component?.className)
        // The new-password screen receives "mobile:token" in "extra"; the check requires a
        // non-empty part after the colon.
        val extra = next.getSerializableExtra("extra") as String
        assertTrue(extra, extra.startsWith("$mobile:") && extra.length > mobile.length + 1)
    }

    @Test
    fun newPasswordAfterTheOtpIsSavedAndLogsIn() {
        val mobile = TestSession.registerGym()
        TestSession.call("GetGenerateGymAdminForgotPasswordOTP?Mobile=$mobile", null)
        // Obtains a reset token the way the verify screen would, so the new-password screen can be
        // opened directly.
        val token = TestSession.call("GetVerifyGymAdminForgotPasswordOTP?Mobile=$mobile&OTP=${TestSession.lastOtp(mobile)}", null)
            .get("Data").asString
        // Same "mobile:token" extra format that the OTP screen hands on.
        val intent = Intent(app.start.TestSession.app(), ForgotPasswordActivity::class.java).putExtra("extra", "$mobile:$token")
        val screen = Robolectric.buildActivity(ForgotPasswordActivity::class.java, intent).setup().get()

        val first = screen.findViewById<AppTextInputLayout>(R.id.tf_new_password)
        val second = screen.findViewById<AppTextInputLayout>(R.id.tf_new_password2)
        first.editText!!.setText("newsecret9")
        // Mismatched passwords put error_password on the second field and nothing is saved.
        second.editText!!.setText("newsecret8")
        screen.findViewById<View>(R.id.btn_save).performClick()
        assertEquals(screen.getString(R.string.error_password), second.error)

        second.editText!!.setText("newsecret9")
        screen.findViewById<View>(R.id.btn_save).performClick()
        // Matching passwords are saved and the screen closes itself on success.
        UiWait.until(what = "screen closes") { screen.isFinishing }

        val body = com.google.gson.JsonObject().apply {
            // Login with the sha256Hex of the new password must now succeed for this mobile.
            addProperty("Mobile", mobile); addProperty("Password", "newsecret9".sha256Hex())
        }
        assertEquals(mobile, TestSession.call("Login", body).getAsJsonObject("Data").get("Mobile").asString)
    }
}
