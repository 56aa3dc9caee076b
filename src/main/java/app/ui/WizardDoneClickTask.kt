/*
 * Runnable for the wizard-done screen: mode 0 shows the setup button, and every other mode, 1
 * included, shows the confetti.
 */
package app.ui

import android.widget.Button
import app.ui3.show
import com.gymindia.partner.R
import com.obdazo.ims.features.user.WizardDoneActivity

class WizardDoneClickTask(private val activity: WizardDoneActivity, private val mode: Int) : Runnable {
    override fun run() {
        when (mode) {
            0 -> activity.findViewById<Button>(R.id.actionSetup).show()
            1 -> activity.showConfetti()
            else -> activity.showConfetti()
        }
    }
}
