/*
 * Click listener whose fixed action code decides what a SplashActivity dialog button does; the
 * clicked dialog and button index are ignored.
 */
package app.base

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import com.obdazo.ims.features.SplashActivity

class SplashDialogListener(private val splash: SplashActivity, private val action: Int) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (action) {
            0 -> {
                // Set before leaving for this package's store page; if starting that page fails,
                // for example because no app handles market: links, the exception is swallowed and
                // the flag stays set.
                splash.showUpdateOnResume = true
                try {
                    splash.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=${splash.packageName}")
                        )
                    )
                } catch (_: Exception) {
                }
            }

            // Action 1 continues to the delayed navigation, 2 loads user data again, and any other
            // code closes the splash.
            1 -> splash.navigateAfterDelay()
            2 -> splash.loadUserData()
            else -> splash.finish()
        }
    }
}
