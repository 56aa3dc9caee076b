package com.obdazo.ims.model

import android.content.Context
import android.os.Build
import android.provider.Settings

import com.google.firebase.messaging.FirebaseMessaging

open class DeviceInfoHelper(private val context: Context) {

    companion object {
        /** Fetches [helper]'s FCM token unless it holds one. */
        fun fetchFcmToken(helper: DeviceInfoHelper) = helper.fetchFcmToken()

        /** [helper]'s FCM token request finished with [task]: as the fetch itself handles it. */
        @JvmStatic
        fun onTokenTaskComplete(helper: DeviceInfoHelper, callback: FCMTokenCallback?, task: com.google.android.gms.tasks.Task<String>) =
            helper.onTokenTaskComplete(callback, task)

        /**
         * Uses longVersionCode on API 28 and later, versionCode before that. The result has the
         * form "<versionName> Build <code>".
         */
        fun getAppVersion(context: Context): String {
            val pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            return "${pInfo.versionName} Build ${if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) pInfo.longVersionCode else pInfo.versionCode}"
        }
    }

    // To store fetched FCM token
    var fcmToken: String? = null
        private set

    /**
     * The fetch is asynchronous, so fcmToken can still be null right after construction.
     */
    init {
        // Fetch token immediately when the helper is created
        fetchFcmToken(null)
    }

    // 1. Get App Version
    fun getAppVersion(): String = getAppVersion(context)

    // 2. Collect all device info into DeviceInfo model
    fun collectDeviceInfo(): DeviceInfo {
        val deviceInfo = DeviceInfo()

        // Get Device ID (Android ID)
        deviceInfo.DeviceId = Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ANDROID_ID
        )

        // Set Device Info
        deviceInfo.DeviceInfo = "MANUFACTURER:" + Build.MANUFACTURER +
                " | MODEL:" + Build.MODEL +
                " | API:" + Build.VERSION.SDK_INT +
                " | OS_VER:" + Build.VERSION.RELEASE +
                " | MODEL:" + Build.MODEL

        // Set FCM Token
        deviceInfo.DeviceToken = fcmToken

        return deviceInfo
    }

    /**
     * Fetch FCM token from Firebase.
     */
    private fun fetchFcmToken(callback: FCMTokenCallback?) {
        // Once a token is held, no new fetch runs and the callback is never called.
        if (fcmToken != null) {
            Logger.d("FCM Token already exists")
            return
        }
        FirebaseMessaging.getInstance().getToken()
            .addOnCompleteListener { task ->
                if (!task.isSuccessful) {
                    // On failure fcmToken stays null, yet the callback below still fires.
                    task.exception?.printStackTrace()
                } else {
                    // Get raw FCM token
                    val token = task.result
                    fcmToken = token
                    Logger.d("New FCM token received")
                }
                // The init call passes null, so nothing is notified of that first fetch.
                if (callback != null) {
                    collectDeviceInfo()
                    callback.onTokenReady()
                }
            }
    }

    /** Fetches the FCM token unless one is held; nothing is notified. */
    fun fetchFcmToken() = fetchFcmToken(null)

    /** Puts this device's details (with the FCM token, when fetched) on [user] for a sign-in. */
    fun fillMobileDetails(user: UserVo) {
        val device = collectDeviceInfo()
        user.Device = device
        user.DeviceToken = device.DeviceToken
    }

    interface FCMTokenCallback {
        fun onTokenReady()
    }

    /**
     * A finished FCM token request: a successful one keeps the token (a failure leaves fcmToken
     * null), then [callback], when given, is told either way.
     */
    fun onTokenTaskComplete(callback: FCMTokenCallback?, task: com.google.android.gms.tasks.Task<String>) {
        if (!task.isSuccessful) {
            task.exception?.printStackTrace()
        } else {
            fcmToken = task.result
            Logger.d("New FCM token received")
        }
        if (callback != null) {
            collectDeviceInfo()
            callback.onTokenReady()
        }
    }
}
