package com.obdazo.ims.features.user

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.viewModels
import androidx.emoji2.text.n_2
import ce.g_2
import com.gymindia.partner.R
import com.obdazo.ims.model.WizardVo
import ernestoyaquello.com.verticalstepperform.VerticalStepperFormView
import javax.inject.Inject
import retry.RetryLayout
import app.session.SessionManager
import steps.StepMarker
import app.ui.ActionMarker
import app.ui.ActivityInjectBase
import app.ui.WizardItem
import app.ui.WizardObserver
import app.ui3.setVisibleOrInvisible
import app.ui3.showToast

class WizardActivity : ActivityInjectBase(12), StepMarker, ActionMarker {

    companion object {
        const val initialStep = 0
    }

    val viewModel: UserViewModel by viewModels()


    @Inject
    lateinit var userSession: SessionManager

    lateinit var retryHelper: RetryLayout
    override fun getLayoutResId(): Int = R.layout.activity_wizard

    var isReady = false   // 🔥 guard flag

    val pendingSteps = ArrayList<Any>()
    val stepsByTag = LinkedHashMap<String, WizardItem>()

    val handler = Handler(Looper.getMainLooper())

    val screenTag = "wizard"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupToolbar("Setup Your GYM", false)
        // Retry re-runs the full setup load.
        retryHelper = RetryLayout(findViewById(R.id.retry_frame)) { loadSetup() }

        // Stepper starts hidden, before any setup data is loaded.
        findViewById<VerticalStepperFormView>(R.id.stepper_form).setVisibleOrInvisible(false)
        loadSetup()

        WizardVo.updateWizard.observe(this, WizardObserver(this, 0))
    }

    fun loadSetup() {
        viewModel.loadSetup()
            .observe(this, WizardObserver(this, 1))
    }


    /**
     * Back is swallowed so the wizard cannot be left before it finishes.
     */
    override fun onBackPressed() {
        // 🔒 Prevent going back
    }


    fun advanceStep(delay: Long, tag: String, isSkip: Boolean) {

        // Calls are ignored while isReady is false.
        if (!isReady) return
        try {

            // An unknown tag leaves every step unmarked, but the open step below is still closed.
            stepsByTag[tag]?.wizardVo?.apply {
                markCompleted()
                this.isSkip = isSkip
            }

            val stepper = findViewById<VerticalStepperFormView>(R.id.stepper_form)

            // Mark the currently open step as completed
            synchronized(stepper) {

                val current = stepper.getOpenStepPosition()

                // Bounds check: an open position outside the step list is skipped rather than
                // indexed.
                if (current in stepper.e.indices) {

                    val open = stepper.e[current]
                    (open as g_2).a.g(true)
                }
            }

            if (stepper.g()) {
                stepper.postDelayed(n_2(stepper, tag, this, 9), delay)
            }

        } catch (e: Exception) {
            // Any failure while advancing becomes a toast instead of a crash.
            showToast("Something went wrong")
        }
    }
}
