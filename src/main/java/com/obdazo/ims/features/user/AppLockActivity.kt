/*
 * Shows a single switch for an app lock whose flag lives in AppSecurityHelper's prefs.
 * onPostCreate wires the back button and the switch listener, calls setOnAppBackgroundListener,
 * then syncs the switch; onDestroy calls setOnAppBackgroundListener again. A result for request
 * 112 stores the switch state only when it is RESULT_OK, and in both outcomes re-syncs the switch.
 */
package com.obdazo.ims.features.user

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import com.gymindia.partner.R
import app.ui.AppSecurityHelper
import app.ui.BaseInjectedActivity
import kotlinx.android.synthetic.main.activity_app_security.*
import app.listener.CheckChangeListener
import javax.inject.Inject

@Deprecated("feature removed")
class AppLockActivity : BaseInjectedActivity(4) {
    @Inject
    lateinit var appSecurityHelper: AppSecurityHelper

    /**
     * The property already produces a JVM getter named getAppSecurityHelper, so this function
     * needs another JVM name to avoid a signature clash.
     */
    @JvmName("appSecurityHelperOf")
    fun getAppSecurityHelper(): AppSecurityHelper = appSecurityHelper

    override fun getLayoutResId(): Int {
        return R.layout.activity_app_security
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        ivBack.setOnClickListener({ v: View? ->
            finish()
        })
        lock_check.setOnCheckedChangeListener(CheckChangeListener(this, 2))
        appSecurityHelper.setOnAppBackgroundListener()
        refreshLockSwitch(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results for other request codes are ignored.
        if (requestCode == 112) {
            if (resultCode == Activity.RESULT_OK) {
                val helper = appSecurityHelper
                val checked = lock_check.isChecked
                // Stores the switch's current state. The refresh after it can still show off if
                // the device has no secure lock.
                helper.prefs.putBoolean(helper.lockKey, checked)
                refreshLockSwitch(this)
            } else refreshLockSwitch(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        appSecurityHelper.setOnAppBackgroundListener()
    }

    companion object {
        // The switch is on only when the lock is stored as enabled and the device itself is secured
        @JvmStatic
        fun refreshLockSwitch(activity: AppLockActivity) {
            val helper = activity.appSecurityHelper
            var isLocked = false
            if (helper.prefs.getBoolean(helper.lockKey)) {
                val keyguardManager = helper.keyguardManager
                // API 23 and above use isDeviceSecure; older versions fall back to
                // isKeyguardSecure.
                if (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) keyguardManager.isDeviceSecure else keyguardManager.isKeyguardSecure) {
                    isLocked = true
                }
            }
            activity.lock_check.isChecked = isLocked
        }
    }
}
