/*
 * Drives the owner sign-up screens end to end under Robolectric, against the server started by
 * Screens.server() before each test. Most tests prepare state through TestSession: an OTP-verified
 * mobile and a temporary user saved in the session. They then build one registration activity,
 * type into its fields, click its buttons and check what it shows. Screens.nextStarted reports
 * which activity each step launched, and the session is read back to confirm what was stored. pick
 * and dialogText are shared helpers that read picker sheets and alert messages.
 */
package com.obdazo.ims.features.user

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.fragment.app.DialogFragment
import app.start.Screens
import app.start.TestSession
import app.start.UiWait
import app.ui3.sha256Hex
import com.gymindia.partner.R
import com.obdazo.ims.model.GymInfoVo
import com.obdazo.ims.model.UserVo
import com.obdazo.ims.views.custom.AppTextInputLayout
import com.obdazo.ims.views.custom.otpview.OtpTextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/** A4-A7: pricing and terms, the owner's mobile by OTP, the owner and gym details, the trial. */
@RunWith(RobolectricTestRunner::class)
class RegistrationTest {

    /**
     * Runs before every test, so each test starts with Screens.server() already called.
     */
    @Before
    fun server() {
        Screens.server()
    }

    /**
     * Returns an empty string when no dialog has been shown or the latest one has no message view,
     * so UiWait.until can poll it with isNotEmpty() until an alert appears.
     */
    private fun dialogText(): String {
        val dialog: Dialog = ShadowDialog.getLatestDialog() ?: return ""
        return dialog.findViewById<TextView>(android.R.id.message)?.text?.toString().orEmpty()
    }

    /**
     * Types into the layout's inner EditText; the !! throws if the layout has no edit text
     * attached.
     */
    private fun AppTextInputLayout.type(text: String) = editText!!.setText(text)

    /** A mobile verified by OTP on the stand-in, held as the session's user being registered. */
    private fun verifiedTempUser(): UserVo {
        // take(10) keeps the first ten characters of the new mobile, the same length used in the
        // OTP tests below.
        val mobile = TestSession.newMobile().take(10)
        TestSession.call("GetGenerateGymOTP?Mobile=$mobile", null)
        // The verify call answers with the mobile token in its Data field; that token is stored on
        // the user so later registration steps run as a verified mobile.
        val token = TestSession.call("GetVerifyGymOTP?Mobile=$mobile&OTP=${TestSession.lastOtp(mobile)}", null).get("Data").asString
        return UserVo().apply {
            this.mobile = mobile; countryCode = "91"; mobileToken = token
            // The gym currency is derived from country "IN", matching country code 91 above.
            gymInfoVo = GymInfoVo().apply { setCurrencyFromCountry("IN") }
        }
    }

    @Test
    fun newUserSeesPricingAndMustAcceptTheTerms() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<View>(R.id.new_user).performClick()
        val open = Screens.nextStarted(2_000)!!
        assertEquals(RegisterActivity0::class.java.name, open.component?.className)

        val join = Robolectric.buildActivity(RegisterActivity0::class.java, open).setup().get()
        assertEquals("Join Us", join.findViewById<TextView>(R.id.tvTitle).text.toString())
        // With the terms box unchecked, the click only shows a toast, and no activity starts
        // within 300 ms.
        join.findViewById<View>(R.id.btn_action).performClick()
        assertEquals("Please accept Terms and Privacy Policy", ShadowToast.getTextOfLatestToast())
        assertNull(Screens.nextStarted(300))

        join.findViewById<AppCompatCheckBox>(R.id.checkbox).isChecked = true
        join.findViewById<View>(R.id.btn_action).performClick()
        assertEquals(MobileVerifyActivity::class.java.name, Screens.nextStarted(2_000)?.component?.className)
        // After starting mobile verification, the join screen finishes itself, so back does not
        // return to it.
        assertTrue(join.isFinishing)
    }

    @Test
    fun ownerMobileIsVerifiedByOtpWithAResendTimer() {
        val verify = Robolectric.buildActivity(MobileVerifyActivity::class.java).setup().get()
        val mobileView = verify.findViewById<EditText>(R.id.tf_mobile)

        // A number already registered is refused by the server.
        mobileView.setText(TestSession.registerGym())
        verify.findViewById<View>(R.id.btn_sendotp).performClick()
        // The server's refusal comes back asynchronously as an alert, so the test polls until a
        // dialog message exists.
        UiWait.until(what = "error alert") { dialogText().isNotEmpty() }
        assertEquals("This mobile number is already registered. Please login.", dialogText())

        val mobile = TestSession.newMobile().take(10)
        mobileView.setText(mobile)
        verify.findViewById<View>(R.id.btn_sendotp).performClick()
        UiWait.until(what = "OTP panel") { verify.findViewById<View>(R.id.verificationView).visibility == View.VISIBLE }
        // Advancing 1.3 s lets the countdown text replace the original label while the resend link
        // is still disabled.
        ShadowLooper.idleMainLooper(1_300, TimeUnit.MILLISECONDS)
        val resend = verify.findViewById<TextView>(R.id.txtResentOtp)
        assertFalse(resend.isEnabled)
        assertTrue(resend.text.toString(), resend.text.startsWith("Resend code in "))
        // A further 31 s of main-looper time must be enough for the countdown to finish and
        // re-enable the resend link.
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS)
        assertTrue(resend.isEnabled)

        // Enters the code the server last generated for this mobile.
        verify.findViewById<OtpTextView>(R.id.otp_view).setOTP(TestSession.lastOtp(mobile))
        verify.findViewById<View>(R.id.btn_verify).performClick()
        // Verification is a server round trip, so the wait is 15 s rather than 2 s.
        assertEquals(RegisterActivity1::class.java.name, Screens.nextStarted(15_000)?.component?.className)
        val temp = TestSession.session().tempUser!!
        assertEquals(mobile, temp.mobile)
        assertEquals("91", temp.countryCode)
        // The gym's currency is kept as its symbol (it prefixes amounts).
        assertEquals(java.util.Currency.getInstance("INR").symbol, temp.gymInfoVo?.currencyCode)
        assertTrue(!temp.mobileToken.isNullOrEmpty())
    }

    /**
     * Runs both registration steps with a prepared verified user, then checks the session, a real
     * login with the chosen password, and the trial screen.
     */
    @Test
    fun newGymIsRegisteredWithItsOwnerAndTheTrialShows() {
        val temp = verifiedTempUser()
        TestSession.session().saveTempUser(temp)

        // Step 1: owner and gym name, password.
        val step1 = Robolectric.buildActivity(RegisterActivity1::class.java).setup().get()
        step1.findViewById<AppTextInputLayout>(R.id.tf_gym_name).type("Pulse Fitness")
        step1.findViewById<AppTextInputLayout>(R.id.tf_name).type("Ravi")
        step1.findViewById<AppTextInputLayout>(R.id.tf_password).type("pulse1234")
        step1.findViewById<AppTextInputLayout>(R.id.tf_password2).type("pulse1234")
        step1.findViewById<View>(R.id.btn_action).performClick()
        // A single-word name such as "Ravi" is rejected with the full-name error, and no next step
        // starts until "Ravi Kumar" is entered.
        assertEquals(step1.getString(R.string.error_full_name), step1.findViewById<AppTextInputLayout>(R.id.tf_name).error)
        step1.findViewById<AppTextInputLayout>(R.id.tf_name).type("Ravi Kumar")
        step1.findViewById<View>(R.id.btn_action).performClick()
        val open2 = Screens.nextStarted(2_000)!!
        assertEquals(RegisterActivity2::class.java.name, open2.component?.className)

        // Step 2: the gym's details; state and city come from the server's lists.
        val step2 = Robolectric.buildActivity(RegisterActivity2::class.java, open2).setup().get()
        assertEquals("Pulse Fitness", step2.findViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals(temp.mobile, step2.findViewById<AppTextInputLayout>(R.id.tf_contact_mobile).editText!!.text.toString())
        step2.findViewById<AppTextInputLayout>(R.id.tf_email).type("desk@pulse.example")
        step2.findViewById<AppTextInputLayout>(R.id.tf_address).type("12 Ring Road")
        // Clicking the state field opens a picker sheet tagged "90"; choosing a state then leads
        // to a sheet tagged "7", whose first row fills the city field.
        step2.findViewById<AppTextInputLayout>(R.id.tf_state).editText!!.performClick()
        pick(step2, "90", "Gujarat")
        pick(step2, "7", null)
        val city = step2.findViewById<AppTextInputLayout>(R.id.tf_city).editText!!.text.toString()
        assertTrue(city.isNotEmpty())
        // "1NR" is not a valid currency code, so the submit below must show the currency alert
        // instead of registering.
        step2.findViewById<AppTextInputLayout>(R.id.tf_currency).type("1NR")
        // Submission waits until the helper holds a device push token, so the request carries one.
        UiWait.until(what = "device token") { step2.deviceInfoHelper.fcmToken != null }
        step2.findViewById<View>(R.id.btn_action).performClick()
        assertEquals("Currency is not valid. Enter your country currency like USD, INR etc.", dialogText())
        step2.findViewById<AppTextInputLayout>(R.id.tf_currency).type("INR")
        step2.findViewById<View>(R.id.btn_action).performClick()

        val trial = Screens.nextStarted(15_000)!!
        assertEquals(TrialActivateActivity::class.java.name, trial.component?.className)
        val owner = TestSession.session().user!!
        assertEquals("Ravi Kumar", owner.name)
        assertEquals("Pulse Fitness", TestSession.session().gymInfo?.gymName)
        assertEquals("Gujarat", TestSession.session().gymInfo?.stateName)
        // Once the owner is registered, the temporary user is removed from the session and the
        // owner and gym info take its place.
        assertNull(TestSession.session().tempUser)
        // The owner logs in with the password typed in step 1.
        val body = com.google.gson.JsonObject().apply {
            // The password is sent as its SHA-256 hex string; matching "Ravi Kumar" proves step
            // 1's password was stored.
            addProperty("Mobile", temp.mobile); addProperty("Password", "pulse1234".sha256Hex())
        }
        assertEquals("Ravi Kumar", TestSession.call("Login", body).getAsJsonObject("Data").get("Name").asString)

        // A7: the trial's days, then the setup button opens the setup wizard.
        val screen = Robolectric.buildActivity(TrialActivateActivity::class.java, trial).setup().get()
        assertEquals("14 Days", screen.findViewById<TextView>(R.id.tvDays).text.toString())
        // The setup button starts hidden and becomes visible only after about a second of looper
        // time.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.actionSetup).visibility)
        ShadowLooper.idleMainLooper(1_100, TimeUnit.MILLISECONDS)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.actionSetup).visibility)
        // Back is ignored on this screen; only the setup button leaves it, finishing it after
        // starting the wizard.
        screen.onBackPressed()
        assertFalse(screen.isFinishing)
        screen.findViewById<View>(R.id.actionSetup).performClick()
        assertEquals(WizardActivity::class.java.name, Screens.nextStarted(2_000)?.component?.className)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun gymDetailsAreKeptWhenStep2IsLeftWithNoTaxRate() {
        // The gym name is set here, as step 1 would do, because step 2 shows it as its title.
        TestSession.session().saveTempUser(verifiedTempUser().apply { gymInfoVo!!.gymName = "Pulse Fitness" })
        val step2 = Robolectric.buildActivity(RegisterActivity2::class.java).setup().get()
        step2.findViewById<AppTextInputLayout>(R.id.tf_address).type("12 Ring Road")
        // With the tax rate left empty, leaving by back must still save the typed address to the
        // session's temporary user.
        step2.findViewById<AppTextInputLayout>(R.id.tf_tax_rate).type("")
        step2.onBackPressed()
        assertEquals("12 Ring Road", TestSession.session().tempUser?.gymInfoVo?.address)
    }

    @Test
    fun stateListOpenWhileTheGymFormIsRecreatedClosesAndAStateIsPickedAgain() {
        TestSession.session().saveTempUser(verifiedTempUser())
        val form = Robolectric.buildActivity(RegisterActivity2::class.java).setup()
        form.get().findViewById<AppTextInputLayout>(R.id.tf_state).editText!!.performClick()
        // Waits for the state sheet to be attached before recreating, so the recreation happens
        // while it is open.
        UiWait.until(what = "state list") { form.get().supportFragmentManager.findFragmentByTag("90") != null }
        form.recreate()
        // Idling runs the work posted during recreation, so the fragment manager is checked after
        // it settles.
        ShadowLooper.idleMainLooper()
        val step2 = form.get()
        // The open state sheet is not restored after recreation; the user reopens the list and
        // picks again.
        assertNull(step2.supportFragmentManager.findFragmentByTag("90"))
        step2.findViewById<AppTextInputLayout>(R.id.tf_state).editText!!.performClick()
        pick(step2, "90", "Gujarat")
        assertEquals("Gujarat", step2.findViewById<AppTextInputLayout>(R.id.tf_state).editText!!.text.toString())
    }

    /** Waits for the picker sheet [tag] and taps the row [text] (or the first row). */
    private fun pick(activity: RegisterActivity2, tag: String, text: String?) {
        // A sheet is usable only after its view exists, so the wait covers both the fragment being
        // added and its view being created.
        UiWait.until(what = "sheet $tag") { (activity.supportFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.view != null }
        val sheet = (activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).requireView()
        val rows = ArrayList<TextView>()
        // Walks the sheet's views depth first, collecting every TextView that has a click
        // listener, so rows keep their on-screen order.
        fun collect(v: View) {
            if (v is TextView && v.hasOnClickListeners()) rows.add(v)
            if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i))
        }
        collect(sheet)
        // first() throws if the sheet has no clickable rows or none has exactly the given text,
        // which fails the test at the pick.
        val row = if (text == null) rows.first() else rows.first { it.text.toString() == text }
        row.performClick()
        // Runs the work posted by the row click, such as closing the sheet and filling the field,
        // before the caller checks the result.
        ShadowLooper.idleMainLooper()
    }
}
