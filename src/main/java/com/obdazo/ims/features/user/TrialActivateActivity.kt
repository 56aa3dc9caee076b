/*
 * Shows the screen that follows activation of a trial plan. It displays the validity days of the
 * last stored order and the gym logo from the session. The plan view and the setup button appear
 * one second after creation. The setup button opens SetupSelectionActivity and finishes the whole
 * task, and back presses are ignored, so this screen can only be left through that button.
 */
package com.obdazo.ims.features.user

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Button
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.gymindia.partner.R
import app.navigation.AppUtils as ImageUtils
import javax.inject.Inject
import app.session.PrtOrderStore
import app.session.SessionManager
import app.ui.ActivityInjectBase
import app.ui3.gone
import app.ui3.visible

class TrialActivateActivity : ActivityInjectBase(0) {
    override fun getLayoutResId() = R.layout.activity_trial_plan_done

    @Inject
    lateinit var userSession: SessionManager

    @Inject
    lateinit var prtPlanSession: PrtOrderStore

    /**
     * Bound to the main looper, so the delayed reveal runs on the UI thread, where the views may
     * be changed.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        prtPlanSession.lastOrder?.let {
            findViewById<AppCompatTextView>(R.id.tvDays).text = "${it.validityDays} Days"
        }

        userSession.gymInfo?.also { gymInfo ->
            ImageUtils.loadImage(
                findViewById<AppCompatImageView>(R.id.ivLogo),
                ImageUtils.gymLogoUrl(gymInfo.logoImage),
                R.drawable.app_logo,
                false
            )
        }

        // Both views start hidden, and the runnable posted below shows them after 1000 ms.
        findViewById<LinearLayoutCompat>(R.id.planView).gone()
        findViewById<Button>(R.id.actionSetup).gone()
        handler.postDelayed(
            {
                findViewById<LinearLayoutCompat>(R.id.planView).visible()
                findViewById<Button>(R.id.actionSetup).visible()
            },
            1000
        )

        findViewById<Button>(R.id.actionSetup).setOnClickListener {
            startActivity(Intent(this, SetupSelectionActivity::class.java))
            // finishAffinity closes this activity and the ones below it in the task, so back from
            // the setup screen cannot return here.
            finishAffinity()
        }
    }

    override fun onBackPressed() {
        // don't allow back
    }
}
