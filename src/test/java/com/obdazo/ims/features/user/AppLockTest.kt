/*
 * Checks the app lock switch on AppLockActivity in Robolectric, with the device's screen-lock
 * state set through the shadow KeyguardManager before the screen is built. With a secure lock,
 * tapping the box asks for the device credential, and the box and the stored flag turn on only
 * after an OK result comes back. Without one, the box stays off and a dialog leads to the system's
 * new-password screen.
 */
package com.obdazo.ims.features.user

import android.app.Activity
import android.app.KeyguardManager
import android.app.admin.DevicePolicyManager
import android.content.Context
import android.content.DialogInterface
import android.widget.CompoundButton
import androidx.appcompat.app.AlertDialog
import app.start.Screens
import com.gymindia.partner.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * A10: the app lock, as far as the code offers it. AppLockActivity (marked "feature removed",
 * opened by no screen) switches the lock on after the device credential is confirmed; without a
 * secure screen lock it offers to set one.
 */
@RunWith(RobolectricTestRunner::class)
class AppLockTest {

    /**
     * Sets both the device-secure and keyguard-secure flags to the same value, so the screen gets
     * one answer whichever of the two checks it makes.
     */
    private fun keyguard(secure: Boolean) {
        val km = RuntimeEnvironment.getApplication().getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        shadowOf(km).setIsDeviceSecure(secure)
        shadowOf(km).setIsKeyguardSecure(secure)
    }

    /**
     * Holds the box pressed around the click so the change looks like a finger tap, for any
     * listener that checks isPressed to tell taps from code that sets the box.
     */
    private fun tap(box: CompoundButton) {
        box.isPressed = true
        box.performClick()
        box.isPressed = false
    }

    @Test
    fun lockIsSwitchedOnAfterTheDeviceCredentialIsConfirmed() {
        keyguard(true)
        val controller = Robolectric.buildActivity(AppLockActivity::class.java).setup()
        val screen = controller.get()
        val box = screen.findViewById<CompoundButton>(R.id.lock_check)
        // The lock starts off on a fresh screen, so the tap below is a request to switch it on.
        assertFalse(box.isChecked)

        tap(box)
        // The tap must have started the credential prompt for a result, with request code 112 and
        // the confirm-credential action, and not changed the box yet.
        val prompt = shadowOf(screen).nextStartedActivityForResult
        assertEquals(112, prompt.requestCode)
        assertEquals("android.app.action.CONFIRM_DEVICE_CREDENTIAL", prompt.intent.action)

        // Hands RESULT_OK back to the screen as if the prompt had succeeded; only then may the box
        // and the saved preference under lockKey turn true.
        shadowOf(screen).receiveResult(prompt.intent, Activity.RESULT_OK, null)
        assertTrue(box.isChecked)
        assertTrue(screen.appSecurityHelper.prefs.getBoolean(screen.appSecurityHelper.lockKey))
    }

    @Test
    fun withoutASecureScreenLockItOffersToSetOne() {
        keyguard(false)
        Screens.server()
        val screen = Robolectric.buildActivity(AppLockActivity::class.java).setup().get()
        val box = screen.findViewById<CompoundButton>(R.id.lock_check)
        tap(box)
        // With no secure lock there is nothing to confirm, so the tap is undone and the box stays
        // off.
        assertFalse(box.isChecked)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(screen.getString(R.string.lock_setting_text), dialog.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs work queued on the main looper by the button click, so the started password screen
        // is recorded before it is read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        assertEquals(DevicePolicyManager.ACTION_SET_NEW_PASSWORD, shadowOf(screen).nextStartedActivity.action)
    }
}
