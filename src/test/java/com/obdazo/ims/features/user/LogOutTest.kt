/*
 * Drives logout from the profile screen under Robolectric and checks both the app and the server
 * afterwards. The steps must run in order: the alert only exists after the logout click, and the
 * next screen only starts after its positive button.
 */
package com.obdazo.ims.features.user

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.start.Screens
import app.start.TestSession
import com.gymindia.partner.R
import com.obdazo.ims.features.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** B16: log out from My Profile; the backend ends the session and the app starts over at Splash. */
@RunWith(RobolectricTestRunner::class)
class LogOutTest {

    @Test
    fun logOutEndsTheSessionAndReturnsToSplash() {
        Screens.server()
        // Kept so that its session id can be sent to the server again once the user has logged
        // out.
        val owner = TestSession.loggedIn()
        val profile = Robolectric.buildActivity(MyProfileActivity::class.java).setup().get()
        profile.findViewById<View>(R.id.btn_logout).performClick()
        val ask = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(profile.getString(R.string.logout_alert), ask.findViewById<TextView>(android.R.id.message)!!.text.toString())
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // Waits up to 10 000 ms for the next started screen; the !! fails the test if no screen
        // starts.
        val splash = Screens.nextStarted(10_000)!!
        assertEquals(SplashActivity::class.java.name, splash.component?.className)
        // The logout extra is read with false as the default, so it only passes if the app really
        // set it.
        assertTrue(splash.getBooleanExtra("logout", false))
        assertNull(TestSession.session().user)
        assertTrue(profile.isFinishing)
        // The backend no longer knows the session.
        val after = runCatching { TestSession.call("GetGymAdminUsersProfile", null, owner.deviceSessionId) }
        // runCatching turns the error thrown by the refused call into a failure result, so a
        // refused old session id is what makes this pass.
        assertTrue(after.isFailure)
    }
}
