/*
 * Tests the owner's own account screens through the SettingsKit helpers, which start screens,
 * type, click, read errors and wait. Each test logs in with TestSession.loggedIn(), drives one
 * screen, and checks both the screen and the backend. The backend is checked through
 * SettingsKit.profile or a fresh Login call. Login calls send the password as sha256Hex of the
 * plain text. Only the server is started in @Before, so every test logs in for itself.
 */
package com.obdazo.ims.features.user

import android.app.Activity
import com.gymindia.partner.R
import app.start.Screens
import app.start.TestSession
import app.ui3.sha256Hex
import com.google.gson.JsonObject
import com.obdazo.ims.features.SplashActivity
import com.obdazo.ims.features.user.SettingsKit.click
import com.obdazo.ims.features.user.SettingsKit.error
import com.obdazo.ims.features.user.SettingsKit.start
import com.obdazo.ims.features.user.SettingsKit.text
import com.obdazo.ims.features.user.SettingsKit.type
import com.obdazo.ims.features.user.SettingsKit.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** My account (jobs B11-B17): profile, its edits, password, and deleting the gym account. */
@RunWith(RobolectricTestRunner::class)
class MyAccountJobsTest {
    @Before
    fun backend() {
        Screens.server()
    }

    @Test
    fun myProfileShowsTheUserAndAsksToVerifyTheEmail() {
        val user = TestSession.loggedIn()
        val a = start(MyProfileActivity::class.java)
        // The name is shown with " (Super Admin)" added, and the mobile with a "+91-" prefix.
        assertEquals("${user.name} (Super Admin)", text(a, R.id.txtName))
        assertEquals(user.email, text(a, R.id.txtEmail))
        assertEquals("+91-${user.mobile}", text(a, R.id.txtMobile))
        // the backend holds the email unverified, so the screen reloads the profile and asks
        waitUntil("the verify prompt") { SettingsKit.dialogShown("Please verify your registered mail ${user.email}") }
    }

    @Test
    fun editProfileSavesNameAndEmail() {
        val user = TestSession.loggedIn()
        val a = start(EditProfileActivity::class.java)
        // The name field opens prefilled with the current name; SettingsKit.run only scopes the
        // lookup.
        assertEquals(user.name, SettingsKit.run { (a.findViewById<android.view.View>(R.id.tf_name) as com.google.android.material.textfield.TextInputLayout).editText!!.text.toString() })
        type(a, R.id.tf_name, "Ravi Kumar")
        type(a, R.id.tf_email, "ravi@gym.example")
        click(a, R.id.btn_signup)
        waitUntil("the profile saved") { a.isFinishing }
        val saved = SettingsKit.profile(user)
        assertEquals("Ravi Kumar", saved.get("Name").asString)
        assertEquals("ravi@gym.example", saved.get("Email").asString)
        // The local session takes the new name but keeps the same device session id, so saving a
        // profile does not log the owner out.
        assertEquals("Ravi Kumar", TestSession.session().user!!.name)
        assertEquals(user.deviceSessionId, TestSession.session().user!!.deviceSessionId)
    }

    @Test
    fun editProfileWantsAFullNameAndAValidEmail() {
        val user = TestSession.loggedIn()
        val a = start(EditProfileActivity::class.java)
        // A single word fails the full-name check and a string without an @ fails the email check.
        // Both errors appear together, and nothing reaches the backend name.
        type(a, R.id.tf_name, "Ravi")
        type(a, R.id.tf_email, "ravi-at-gym")
        click(a, R.id.btn_signup)
        assertEquals(a.getString(R.string.error_full_name), error(a, R.id.tf_name))
        assertEquals(a.getString(R.string.error_email), error(a, R.id.tf_email))
        assertFalse(a.isFinishing)
        assertEquals(user.name, SettingsKit.profile(user).get("Name").asString)
    }

    @Test
    fun changeEmailSavesTheNewEmail() {
        val user = TestSession.loggedIn()
        val a = start(EditEmailActivity::class.java)
        type(a, R.id.tf_email, "not an email")
        click(a, R.id.btn_signup)
        // A malformed email is refused on the client before any save; the same screen then accepts
        // a valid one.
        assertEquals(a.getString(R.string.error_email), error(a, R.id.tf_email))
        type(a, R.id.tf_email, "frontdesk@gym.example")
        click(a, R.id.btn_signup)
        waitUntil("the email saved") { a.isFinishing }
        assertEquals("frontdesk@gym.example", SettingsKit.profile(user).get("Email").asString)
    }

    @Test
    fun changePasswordLetsTheOwnerLogInWithTheNewOne() {
        val user = TestSession.loggedIn()
        val a = start(ChangePasswordActivity::class.java)
        type(a, R.id.tf_password, TestSession.PASSWORD)
        type(a, R.id.tf_new_password, "newsecret9")
        type(a, R.id.tf_new_password2, "newsecret9")
        click(a, R.id.btn_signup)
        waitUntil("the password changed") { a.isFinishing }
        // Logging in with the new password hashed the same way proves the backend stored it.
        val login = JsonObject().apply { addProperty("Mobile", user.mobile); addProperty("Password", "newsecret9".sha256Hex()) }
        assertEquals(user.name, TestSession.call("Login", login).getAsJsonObject("Data").get("Name").asString)
    }

    @Test
    fun changePasswordChecksLengthConfirmationAndTheOldPassword() {
        TestSession.loggedIn()
        val a = start(ChangePasswordActivity::class.java)
        type(a, R.id.tf_password, TestSession.PASSWORD)
        // "seven77" has seven characters, one short of the eight required, and "other" does not
        // match it, so both new-password fields show errors.
        type(a, R.id.tf_new_password, "seven77")
        type(a, R.id.tf_new_password2, "other")
        click(a, R.id.btn_signup)
        // seven characters are refused, and the message gives the rule
        assertEquals("Password must have at least 8 characters", error(a, R.id.tf_new_password))
        assertEquals(a.getString(R.string.error_password_same), error(a, R.id.tf_new_password2))
        // a wrong current password: the backend refuses and the screen shows why
        type(a, R.id.tf_password, "wrongpass")
        type(a, R.id.tf_new_password, "newsecret9")
        type(a, R.id.tf_new_password2, "newsecret9")
        click(a, R.id.btn_signup)
        waitUntil("the backend's refusal") { SettingsKit.dialogShown("Old password is incorrect") }
        assertFalse(a.isFinishing)
    }

    @Test
    fun deleteAccountFromMyProfileRemovesTheGymAndEndsTheSession() {
        val user = TestSession.loggedIn()
        val profile = start(MyProfileActivity::class.java)
        click(profile, R.id.btn_delete_ac)
        val next = shadowOf(profile).nextStartedActivity
        assertEquals(AccountDeleteActivity::class.java.name, next.component!!.className)
        // The delete screen is built from the intent the profile started.
        val a = start(AccountDeleteActivity::class.java, next)
        click(a, R.id.btn_signup)
        // An empty password is refused on the client with the generic password error.
        assertEquals(a.getString(R.string.error_password), error(a, R.id.tf_password))
        type(a, R.id.tf_password, TestSession.PASSWORD)
        click(a, R.id.btn_signup)
        waitUntil("the account deleted") { a.isFinishing }
        // After deletion the app restarts at SplashActivity and the session user is cleared.
        assertEquals(SplashActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        assertNull(TestSession.session().user)
        val login = JsonObject().apply { addProperty("Mobile", user.mobile); addProperty("Password", TestSession.PASSWORD.sha256Hex()) }
        // The old credentials no longer log in: the Login call throws.
        assertTrue(runCatching { TestSession.call("Login", login) }.isFailure)
    }

    @Test
    fun deleteAccountRefusesAWrongPassword() {
        val user = TestSession.loggedIn()
        val a = start(AccountDeleteActivity::class.java)
        type(a, R.id.tf_password, "wrongpass")
        click(a, R.id.btn_signup)
        // A wrong password is refused by the backend. The screen stays open and the gym's profile
        // is still there.
        waitUntil("the backend's refusal") { SettingsKit.dialogShown("Incorrect password") }
        assertFalse(a.isFinishing)
        assertEquals(user.name, SettingsKit.profile(user).get("Name").asString)
    }
}
