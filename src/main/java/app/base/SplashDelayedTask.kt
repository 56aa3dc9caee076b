/*
 * Runnable that drives SplashActivity in two stages chosen by step: step 0 reveals the logo and
 * app name, and any other step picks the next screen and then closes the splash.
 */
package app.base

import com.gymindia.partner.R
import com.obdazo.ims.features.SplashActivity
import com.obdazo.ims.features.dashboard.MainActivity
import com.obdazo.ims.features.user.LoginActivity
import com.obdazo.ims.features.user.WizardActivity
import app.ui3.reveal

class SplashDelayedTask(private val splash: SplashActivity, private val step: Int) : Runnable {
    override fun run() {
        when (step) {
            0 -> {
                splash.findChildView(R.id.ivLogo).reveal()
                splash.findChildView(R.id.txtName).reveal()
            }

            else -> {
                // With no user, the splash's own incoming string extra is passed on to the login
                // screen; with a user, forceUpdate true leads to MainActivity and false to
                // WizardActivity.
                if (splash.user == null) splash.openScreenWithString(
                    LoginActivity::class.java,
                    splash.intent.getStringExtra(splash.extraKey)
                )
                else
                    if (splash.forceUpdate)
                        splash.openScreen(MainActivity::class.java)
                    else splash.openScreen(WizardActivity::class.java)
                splash.finish()
            }
        }
    }
}
