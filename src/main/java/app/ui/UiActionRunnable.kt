/*
 * Runs one of four unrelated UI steps, chosen by mode, with the target and argument cast to the
 * types that step expects. A caller must pair each mode with matching objects, or the cast throws
 * ClassCastException when the runnable runs.
 */
package app.ui

import android.app.Activity
import android.app.Dialog
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.gymindia.partner.R
import com.obdazo.ims.features.user.CollectionReportActivity
import com.obdazo.ims.features.user.LoginActivity
import com.obdazo.ims.features.user.RegisterActivity2
import com.obdazo.ims.model.UserVo
import app.ui3.setVisibleIf
import app.ui3.showToast
import permissions.NotificationPermissionHelper
import java.util.ArrayList

class UiActionRunnable(val mode: Int, val target: Any, val argument: Any) : Runnable {

@Suppress("UNCHECKED_CAST")
override fun run() {
    // Mode 0 shows the no-record label only for an empty list, mode 1 logs in, mode 2 requests the
    // notification permission, and any other mode saves a registered user.
    when (mode) {
        0 -> {
            val activity = target as CollectionReportActivity
            val items = argument as ArrayList<*>
            val noRecord = activity.findViewById<AppCompatTextView>(R.id.txtNoRecord)
            noRecord.setVisibleIf(items.isEmpty())
        }
        1 -> {
            val activity = target as LoginActivity
            val user = argument as UserVo
            // The loading state is cleared before login so the indicator stops whatever login does
            // next.
            activity.setLoading(false)
            activity.login(user)
        }
        2 -> {
            val helper = target as NotificationPermissionHelper
            val launcher = argument as ActivityResultLauncher<String>
            val dialog = helper.dialog as Dialog?
            // Only asks for the permission while no dialog is showing
            if (!(dialog != null && dialog.isShowing)) {
                val activity = helper.activity as Activity
                // The request is only launched while the permission is not yet granted, so a
                // granted permission never brings up the prompt.
                if (ContextCompat.checkSelfPermission(activity, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
                    try {
                        launcher.launch("android.permission.POST_NOTIFICATIONS")
                    } catch (ex: Exception) {
                        // A failed launch is reported as a toast instead of crashing the runnable.
                        activity.showToast(ex.localizedMessage ?: "")
                    }
                }
            }
        }
        else -> {
            val activity = target as RegisterActivity2
            val user = argument as UserVo
            // As in mode 1, loading is cleared before the user is saved.
            activity.setLoading(false)
            activity.saveUser(user)
        }
    }
}
}
