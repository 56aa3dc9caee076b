/*
 * Keeps the user on this screen until the device credential is confirmed. onPostCreate opens the
 * system confirm-credential screen; a failed or cancelled result opens it again, and an OK result
 * finishes the activity. Back presses are swallowed, so apart from a device with no secure lock,
 * confirming is the way out.
 */
package com.obdazo.ims.features.user

import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import base.CoachSaveObserver
import dagger.hilt.android.AndroidEntryPoint
import app.ui3.showToast
import javax.inject.Inject
import app.ui.AppSecurityHelper

@Deprecated("feature removed")
@AndroidEntryPoint
class VerifyAppLockActivity : CoachSaveObserver() {
    @Inject
    lateinit var appSecurityHelper: AppSecurityHelper

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 112) {
            if (resultCode == Activity.RESULT_OK) {
                appSecurityHelper.javaClass
                finish()
            } else {
                requestDeviceUnlock()
            }
        }
    }

    override fun onBackPressed() {
        // Back presses are ignored on this screen.
    }
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        requestDeviceUnlock()
    }

    fun requestDeviceUnlock() {
        val km = getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        // With no secure lock set on the device there is nothing to confirm, so the screen closes.
        if (!km.isKeyguardSecure) {
            finish()
            return
        }

        val intent: Intent = km.createConfirmDeviceCredentialIntent(
            getString(com.gymindia.partner.R.string.app_name),
            getString(com.gymindia.partner.R.string.confirm_unlock_text)
        )
        try {
            startActivityForResult(intent, 112)
        } catch (e: Exception) {
            // If the confirm screen cannot be started, the user sees only a toast and stays on
            // this screen.
            e.printStackTrace()
            val message = e.localizedMessage
            showToast(message)
        }
    }
}
