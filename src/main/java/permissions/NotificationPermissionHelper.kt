package permissions

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AlertDialog
import app.dialogs.MultiClickListener
import app.session.EncryptedPrefs
import com.gymindia.partner.R

/**
 * Asks for the notification permission on the main screen. [dialog] is the explanation shown
 * after a refusal; while it shows, no new request is made.
 */
class NotificationPermissionHelper(val activity: Activity, private val prefs: EncryptedPrefs) {

    var dialog: AlertDialog? = null

    /** The screen, as a context (the settings action of the dialog starts from it). */
    val context: Context get() = activity

    /**
     * Result of the permission request. A refusal is explained once (remembered in the prefs),
     * with a way to the app's settings where it can still be allowed.
     */
    fun onResult(granted: Boolean) {
        if (granted || prefs.readString(KEY_EXPLAINED, null) != null) return
        prefs.writeString(KEY_EXPLAINED, "1")
        dialog = AlertDialog.Builder(activity)
            .setTitle(R.string.alert)
            .setMessage(R.string.notification_permission_message)
            .setPositiveButton(R.string.notification_permission_settings, MultiClickListener(this, 20))
            .setNegativeButton(R.string.caption_cancel) { d, _ -> d.dismiss() }
            .show()
    }

    companion object {
        private const val KEY_EXPLAINED = "_notification_permission_explained"
    }
}

/** The name the main screen uses for the same helper. */
typealias NotificationPermissionHandler = NotificationPermissionHelper
