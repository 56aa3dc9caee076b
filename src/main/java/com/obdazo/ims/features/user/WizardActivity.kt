/*
 * Runs a gym setup flow as a vertical stepper form that the user cannot leave with Back.
 * loadSetup() asks UserViewModel for the setup data and hands it to WizardObserver, and changes in
 * WizardVo.updateWizard go to another WizardObserver. onAddItem opens the screen for a step's key.
 * Completion comes back through advanceStep or markStep, which mark that step's WizardVo and the
 * open stepper step done, then after a delay move on or complete the form. Completing the form
 * calls completeWizard, whose observer takes over from there. stepsByTag links step keys to their
 * items, and nothing advances while isReady is false.
 */
package com.obdazo.ims.features.user

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.viewModels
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

    /**
     * advanceStep does nothing at all while this is false.
     */
    var isReady = false   // 🔥 guard flag

    val pendingSteps = ArrayList<WizardVo>()
    /**
     * Keyed by step tag. A LinkedHashMap keeps the order entries were added in.
     */
    val stepsByTag = LinkedHashMap<String, WizardItem>()

    val handler = Handler(Looper.getMainLooper())

    val screenTag = "wizard"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupToolbar("Setup Your GYM", false)
        // Retry reruns loadSetup(), which adds another WizardObserver each time.
        retryHelper = RetryLayout(findViewById(R.id.retry_frame)) { loadSetup() }

        // The stepper form starts hidden.
        findViewById<VerticalStepperFormView>(R.id.stepper_form).setVisibleOrInvisible(false)
        loadSetup()

        WizardVo.updateWizard.observe(this, WizardObserver(this, 0))
    }

    fun loadSetup() {
        viewModel.loadSetup()
            .observe(this, WizardObserver(this, 1))
    }


    /**
     * super is not called, so Back never finishes this screen.
     */
    override fun onBackPressed() {
        // 🔒 Prevent going back
    }


    fun advanceStep(delay: Long, tag: String, isSkip: Boolean) {

        if (!isReady) return
        try {

            (stepsByTag[tag]?.getItem() as? WizardVo)?.apply {
                markCompleted()
                this.isSkip = isSkip
            }

            val stepper = findViewById<VerticalStepperFormView>(R.id.stepper_form)

            // Mark the currently open step as completed
            synchronized(stepper) {

                // Marks the open step, whatever it is, not necessarily the step for tag.
                val current = stepper.getOpenStepPosition()

                // With 5 steps only positions 0 to 4 pass. Any other value is left alone.
                if (current in 0 until stepper.getTotalNumberOfSteps()) {

                    val open = current
                    stepper.markStepAsCompleted(open, true)
                }
            }

            // Moves on only if the open step really ended up completed.
            if (stepper.isOpenStepCompleted()) {
                // After delay ms, if goToNextStep does not advance and every step is complete, the
                // form is completed, which leads to onCompletedForm.
                stepper.postDelayed({ if (!stepper.goToNextStep(true) && stepper.areAllStepsCompleted()) stepper.completeForm() }, delay)
            }

        } catch (e: Exception) {
            // Any failure in the steps above only shows a toast, and state already changed stays
            // changed.
            showToast("Something went wrong")
        }
    }

    // (user) under the names other screens' listeners read.
    val retryLayout: RetryLayout get() = retryHelper
    @Suppress("UNCHECKED_CAST")
    val wizardMap: MutableMap<String?, WizardItem> get() = stepsByTag as MutableMap<String?, WizardItem>
    /**
     * A null tag is ignored.
     */
    fun markStep(delay: Long, tag: String?, isSkip: Boolean) { if (tag != null) advanceStep(delay, tag, isSkip) }
    fun launchActivity(cls: Class<*>) = startActivity(android.content.Intent(this, cls))

    /** The step [vo] is skipped. */
    fun onSkipItem(vo: WizardVo) = markStep(0, vo.key, true)

    /** The flow the setup screens are opened in (their "wizard" extra). */
    val flowName: String get() = screenTag

    /** Opens the screen that sets up the step [vo] (as WizardClickListener); that screen reports the step done. */
    fun onAddItem(vo: WizardVo) {
        // A key with no screen returns here, before wizardStep is set or anything is opened.
        val screen: Class<*> = when (vo.key) {
            WizardVo.SUBSCRIPTION -> SubPlanPriceActivity::class.java
            WizardVo.REGISTRATION -> GymChargesActivity::class.java
            WizardVo.UPI -> AddUPIActivity::class.java
            WizardVo.LOCATION -> GymLocationActivity::class.java
            WizardVo.BATCH -> BatchListActivity::class.java
            WizardVo.EQUIPMENT -> EquipmentListActivity::class.java
            WizardVo.WORKOUT -> com.obdazo.ims.features.workout.TemplateWorkoutPlanListActivity::class.java
            WizardVo.DIET -> com.obdazo.ims.features.diet.TemplateDietPlanListActivity::class.java
            WizardVo.CHAMPIONS -> ChampionActivity::class.java
            WizardVo.COACH -> CoachActivity::class.java
            WizardVo.STAFF -> MyStaffActivity::class.java
            else -> return
        }
        // Stored before the screen opens, so the opened screen can find out which step it serves.
        app.ui.ActionDispatcher.wizardStep = vo.key
        // Passes flowName ("wizard") as the extra string for the opened screen.
        openScreenWithString(screen, flowName)
    }

    /** Every step is done: the completion is reported, then WizardObserver opens the done screen. */
    override fun onCompletedForm() {
        viewModel.completeWizard().observe(this, WizardObserver(this, 2))
    }

    /**
     * Cancelling is a no-op.
     */
    override fun onCancelledForm() {}

    /** As advanceStep(delay, tag, isSkip) for a step name that may be missing (then nothing happens). */
    @JvmName("advanceStepByName")
    fun advanceStep(delay: Long, tag: String?, isSkip: Boolean) = markStep(delay, tag, isSkip)
}
