/*
 * Reacts to LiveData values on the setup wizard screen, and the constructor's type selects the
 * handling. Type 0 marks a step by key with code 1000. Type 1 takes the loaded step list, keeps
 * the steps whose keys belong to the user's setup variant, builds the stepper from them and
 * replays finished steps. Other types handle the completion result: they record setup as done in
 * the session and move on to the done screen. pendingSteps and wizardMap are activity state that
 * this observer rebuilds.
 */
package app.ui

import androidx.lifecycle.Observer
import app.api.ApiResult
import app.api.Success
import app.stepper.SetupHelper
import app.ui3.ViewExtensions
import com.gymindia.partner.R
import com.obdazo.ims.features.user.WizardActivity
import com.obdazo.ims.features.user.WizardDoneActivity
import com.obdazo.ims.model.WizardVo
import ernestoyaquello.com.verticalstepperform.VerticalStepperFormView

class WizardObserver(
        private val activity: WizardActivity,
        private val type: Int,
) : Observer<Any> {

    override fun onChanged(value: Any) {
        when (type) {
            0 -> activity.markStep(1000, value as String, false)
            1 -> {
                val response = value as ApiResult
                activity.retryLayout.update(response)
                if (response is Success) {
                    val pendingSteps = activity.pendingSteps
                    val steps = response.data as List<WizardVo>
                    // With no current user, the default key set is used.
                    val alternateSetup = activity.userSession.currentUser()?.usesAlternateSetup() ?: false
                    ViewExtensions.replaceContents(pendingSteps, steps.filter { if (alternateSetup) WizardVo.alternateSetupKeys().contains(it.key) else WizardVo.defaultSetupKeys().contains(it.key) })
                    // Index the steps by their key
                    activity.wizardMap.clear()
                    // A repeated key replaces the earlier entry, so the stepper would get fewer
                    // items than pendingSteps holds.
                    for (step in pendingSteps) {
                        activity.wizardMap[step.key] = WizardItem(step, activity)
                    }
                    // Stepper
                    SetupHelper(
                            activity.findViewById(R.id.stepper_form),
                            activity,
                            activity.wizardMap.values.toList().toTypedArray())
                            .allowNonLinearNavigation(false)
                            .allowStepOpeningOnHeaderClick(false)
                            .displayBottomNavigation(false)
                            .confirmationStepTitle("Congratulations")
                            .confirmationStepSubtitle("Your GYM setup has been completed")
                            .lastStepNextButtonText("Go to Dashboard")
                            .displayNextButtonInLastStep(false)
                            .displayStepButtons(false)
                            .init()
                    // isReady is raised only after the stepper is built, before any step is
                    // replayed.
                    activity.isReady = true
                    // Replay the steps up to the last completed one
                    val lastCompleted = pendingSteps.indexOfLast { it.isCompleted }
                    // Replay runs from index 0 through the last completed step and passes true for
                    // steps not yet completed. For example, flags [true, false, true, false] mark
                    // indices 0 to 2 with false, true, false.
                    if (lastCompleted >= 0) {
                        for (i in 0..lastCompleted) {
                            activity.markStep(0, pendingSteps[i].key, !pendingSteps[i].isCompleted)
                        }
                        // After replay, the next stage runs through WizardStepRunnable after a 500
                        // ms delay. When nothing is completed, the stepper is simply shown
                        // instead.
                        activity.handler.postDelayed(WizardStepRunnable(activity, 1), 500)
                    } else {
                        ViewExtensions.show(activity.findViewById<VerticalStepperFormView>(R.id.stepper_form))
                    }
                }
            }
            else -> {
                val response = value as ApiResult
                activity.handleResult(response)
                if (response is Success) {
                    activity.userSession.currentGymInfo()?.let {
                        it.markSetupCompleted()
                        activity.userSession.saveGymInfo(it)
                    }
                    activity.launchActivity(WizardDoneActivity::class.java)
                    // finishAffinity closes the wizard's task stack, so pressing back cannot
                    // return to setup.
                    activity.finishAffinity()
                }
            }
        }
    }
}
