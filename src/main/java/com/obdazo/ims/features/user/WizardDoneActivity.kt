/*
 * Shows the setup-finished screen with the gym logo, a delayed button and a confetti burst, and
 * Back is disabled. All timing is posted on one main-thread handler, and each delay counts from
 * when onCreate posts it. The button appears after 1 s and confetti starts after 3 s. showConfetti
 * then posts finishRunnable 2 s later, about 5 s after creation.
 */
package com.obdazo.ims.features.user

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Button
import androidx.appcompat.widget.AppCompatImageView
import com.gymindia.partner.R
import nl.dionsegijn.konfetti.core.Position
import nl.dionsegijn.konfetti.core.emitter.Emitter
import nl.dionsegijn.konfetti.core.emitter.EmitterConfig
import app.ui3.gymLogoUrl
import app.ui3.loadImage
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import nl.dionsegijn.konfetti.xml.KonfettiView
import app.session.SessionManager
import app.ui.ActivityInjectBase
import app.ui.DispatchingClickListener
import app.ui.WizardDoneClickTask
import app.ui3.setVisibleOrInvisible

class WizardDoneActivity : ActivityInjectBase(13) {

    companion object {
        const val initialStep = 0
    }

    @Inject
    lateinit var userSession: SessionManager


    /**
     * The main-looper handler, so every delayed block runs on the UI thread.
     */
    val handler = Handler(Looper.getMainLooper())

    /**
     * Relative screen fractions. One is picked at random for each burst.
     */
    val positions = arrayOf(
        Position.Relative(0.2, 0.2),
        Position.Relative(0.8, 0.2),
        Position.Relative(0.7, 0.4),
        Position.Relative(0.5, 0.6),
        Position.Relative(0.5, 0.7)
    )

    /**
     * Built once per instance and posted by showConfetti().
     */
    val finishRunnable = WizardDoneClickTask(this, 2)

    override fun getLayoutResId(): Int = R.layout.activity_wizard_done

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val gymInfo = userSession.gymInfo
        // Without gym info the logo view is left as it is.
        if(gymInfo != null){
            findViewById<AppCompatImageView>(R.id.ivLogo)
                .loadImage(gymLogoUrl(gymInfo.logoImage), R.drawable.app_logo, false)
        }

        findViewById<Button>(R.id.actionSetup).setVisibleOrInvisible(false)
        // Posted first but runs last of the two, since its 3000 ms delay is longer than the 1000
        // ms below.
        handler.postDelayed({
            showConfetti()
        }, 3000)
        handler.postDelayed({
            findViewById<Button>(R.id.actionSetup).setVisibleOrInvisible(true)
        }, 1000)


        findViewById<Button>(R.id.actionSetup).setOnClickListener(DispatchingClickListener(this, 1))
    }

    fun showConfetti() {

        val konfettiView = findViewById<KonfettiView>(R.id.konfettiView)

        val colors = listOf(
            0xfce18a,
            0xff726d,
            0xf4306d,
            0xb48def
        )
        // Emits for 100 milliseconds.
        val emitterConfig = EmitterConfig(Emitter(100, TimeUnit.MILLISECONDS))
        // Derive the emission rate from the emitter's duration
        emitterConfig.amountPerMs = emitterConfig.emittingTime / 100 / 1000f
        // positions.random() may pick a different origin on every call.
        val party = nl.dionsegijn.konfetti.core.Party(colors = colors, position = positions.random(), emitter = emitterConfig)

        konfettiView.start(party)

        konfettiView.invalidate()

        // Runs 2000 ms after the burst starts. Calling showConfetti twice posts it twice.
        handler.postDelayed(finishRunnable, 2000)
    }

    /**
     * super is not called, so Back does nothing here.
     */
    override fun onBackPressed() {
        // 🔒 Prevent going back
    }

    // (user) under the names other screens' listeners read.
    val runnable: Runnable get() = finishRunnable
    /**
     * Opens the given screen through openScreen.
     */
    fun openActivity(cls: Class<*>) = openScreen(cls)
}
