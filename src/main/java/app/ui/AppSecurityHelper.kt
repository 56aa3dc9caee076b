package app.ui

import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.obdazo.ims.features.user.VerifyAppLockActivity

/**
 * The app lock: a stored on/off flag ([lockKey] in [prefs]) and, while it is on and the device has
 * a secure lock screen, a prompt for the device credential (VerifyAppLockActivity) each time the
 * app comes back from the background.
 */
class AppSecurityHelper(val context: Context) {

    /** The stored lock flag. */
    class LockPrefs(private val preferences: SharedPreferences) {
        fun putBoolean(key: String, value: Boolean) {
            preferences.edit().putBoolean(key, value).apply()
        }

        fun getBoolean(key: String): Boolean = preferences.getBoolean(key, false)
    }

    val lockKey = "app_lock_enabled"

    val prefs = LockPrefs(context.getSharedPreferences("app_security", Context.MODE_PRIVATE))

    val keyguardManager: KeyguardManager
        get() = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager

    val km: KeyguardManager
        get() = keyguardManager

    private val isDeviceSecure: Boolean
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) keyguardManager.isDeviceSecure
        else keyguardManager.isKeyguardSecure

    /**
     * Watches the app going to and coming back from the background according to the stored flag:
     * with the lock on, a return to the foreground asks for the device credential.
     */
    fun setOnAppBackgroundListener() {
        val lifecycle = ProcessLifecycleOwner.get().lifecycle
        lifecycle.removeObserver(backgroundObserver)
        if (prefs.getBoolean(lockKey)) lifecycle.addObserver(backgroundObserver)
    }

    private val backgroundObserver = object : DefaultLifecycleObserver {
        private var wentToBackground = false

        override fun onStop(owner: LifecycleOwner) {
            wentToBackground = true
        }

        override fun onStart(owner: LifecycleOwner) {
            if (!wentToBackground) return
            wentToBackground = false
            if (prefs.getBoolean(lockKey) && isDeviceSecure) {
                context.startActivity(
                    Intent(context, VerifyAppLockActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            }
        }
    }
}
