/*
 * Drives the splash screen against app config values edited on the backend. An owner whose setup
 * is finished is routed to the main screen. A higher version code brings up an update dialog whose
 * buttons open the store or continue to login. A forced update hides Dismiss, and the maintenance
 * flag keeps the splash in place. Every test edits the same config object, so @Before snapshots it
 * and @After writes the snapshot back.
 */
package com.obdazo.ims.features

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.start.Screens
import app.start.TestSession
import com.gymindia.partner.BuildConfig
import com.gymindia.partner.R
import com.obdazo.ims.features.dashboard.MainActivity
import com.obdazo.ims.features.user.LoginActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import stubs.server.StubData

/** Splash: routing with a session, the update dialog and the maintenance view from the app config. */
@RunWith(RobolectricTestRunner::class)
class SplashTest {
    private lateinit var saved: com.google.gson.JsonObject

    @Before
    fun keepConfig() {
        // deepCopy is needed because the tests change the live config object in place; keeping a
        // plain reference would capture those edits too.
        saved = StubData.appConfig(Screens.server()).deepCopy()
    }

    @After
    fun restoreConfig() {
        val config = StubData.appConfig(Screens.server())
        // Writes back every saved key, overwriting any value a test changed.
        saved.entrySet().forEach { config.add(it.key, it.value) }
    }

    @Test
    fun ownerWhoseSetupIsDoneGoesToTheMainScreen() {
        val owner = TestSession.loggedIn()
        TestSession.call("UpdateWizardComplete", null, owner.deviceSessionId)
        // The second login saves the user again from a fresh Login response, so the session
        // reflects the completed wizard and not the state of the first login.
        TestSession.loggedIn(owner.mobile!!)

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals("Iron Gym", splash.findViewById<TextView>(R.id.txtName).text.toString())
        assertEquals(MainActivity::class.java.name, Screens.nextStarted(15_000)?.component?.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun newerVersionShowsTheUpdateDialog() {
        StubData.appConfig(Screens.server()).apply {
            // One above the built version code, so the config reports a newer release.
            addProperty("VersionCode", BuildConfig.VERSION_CODE + 1)
            addProperty("VersionName", "2.0")
            addProperty("ReleaseNotes", "Faster attendance")
        }
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // A null here means the splash did not move on while the dialog is up.
        assertNull(Screens.nextStarted(4_000))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals("Faster attendance", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // The splash also stores the fetched config in the session.
        assertEquals("2.0", TestSession.session().appConfig!!.versionName)

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val store = Screens.nextStarted(1_000)!!
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=${splash.packageName}", store.dataString)

        // Not forced: Dismiss goes on to the login.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // IsForceUpdate is not set in this test, so Dismiss lets the splash continue to login.
        assertEquals(LoginActivity::class.java.name, Screens.nextStarted(4_000)?.component?.className)
    }

    @Test
    fun forcedUpdateHasNoDismissAndMaintenanceHoldsTheSplash() {
        StubData.appConfig(Screens.server()).apply {
            addProperty("VersionCode", BuildConfig.VERSION_CODE + 1)
            addProperty("IsForceUpdate", true)
        }
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        assertNull(Screens.nextStarted(4_000))
        val forced = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(View.GONE, forced.getButton(DialogInterface.BUTTON_NEGATIVE).visibility)

        // Maintenance is added on top of the forced update; the second splash then starts nothing
        // and shows its maintenance view.
        StubData.appConfig(Screens.server()).addProperty("IsMaintenance", true)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertNull(Screens.nextStarted(4_000))
        assertEquals(View.VISIBLE, splash.findViewById<View>(R.id.maintenanceView).visibility)
    }
}
