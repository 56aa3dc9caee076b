/*
 * Routes one click to a screen action chosen by the integer kind given at construction, casting
 * the stored target to the type that kind expects. Most kinds go back or dismiss a sheet. Kind 1
 * stops the confetti, then opens the main screen and clears the task. Kind 6 opens a copy-plan
 * dialog prefilled with the plan titles. Any unlisted kind, including 10, treats the target as a
 * toggleable view, so target and kind must be paired correctly or the cast throws
 * ClassCastException.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import app.adapters.AdapterCallback
import app.callbacks.RetryCallback
import app.diet.DialogClickListener
import app.diet.PlanActionClickListener
import app.feed.MultiViewAdapter
import app.ui3.ViewExtensions
import retry.RetryLayout
import app.widgets.ToggleableView
import app.workout.CopyWeekDaysSheet
import app.workout.ExerciseInfoSheet
import com.gymindia.partner.R
import com.obdazo.ims.features.dashboard.MainActivity
import com.obdazo.ims.features.user.UserWorkoutDayActivity
import com.obdazo.ims.features.user.WizardDoneActivity
import com.obdazo.ims.features.workout.TemplateWPlanDetailActivity
import com.obdazo.ims.features.workout.TemplateWorkoutPlanListActivity
import com.obdazo.ims.features.workout.WPlanSelectionActivity
import com.obdazo.ims.features.workout.WorkoutDayExerciseActivity
import com.obdazo.ims.features.workout.WorkoutRestDayActivity
import com.obdazo.ims.views.custom.AppTextInputLayout
import app.dialog.AlertDialogBuilder
import nl.dionsegijn.konfetti.xml.KonfettiView

class DispatchingClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> (target as UserWorkoutDayActivity).onBackPressed()
            1 -> {
                val activity = target as WizardDoneActivity
                // stop the confetti before leaving
                try {
                    activity.handler.removeCallbacks(activity.runnable)
                    for (system in activity.findViewById<KonfettiView>(R.id.konfettiView).getActiveSystems()) {
                        system.enabled = false
                    }
                } catch (ignored: Exception) {
                }
                activity.openActivity(MainActivity::class.java)
                // finishAffinity closes this activity and those beneath it in the same task, so
                // pressing back from the main screen does not return to the wizard.
                activity.finishAffinity()
            }
            2 -> (target as CopyWeekDaysSheet).dismiss()
            3 -> (target as ExerciseInfoSheet).dismiss()
            4 -> (target as SelectionBottomSheet).dismiss()
            5 -> {
                // The adapter's listener is cast again and switched on its own kind; only kind 0
                // acts, and every other kind ignores the click.
                val callback = (target as MultiViewAdapter).listener as AdapterCallback
                when (callback.kind) {
                    0 -> ViewExtensions.handleTemplatePlanAction(callback.target as TemplateWorkoutPlanListActivity)
                    else -> {}
                }
            }
            6 -> {
                val activity = target as TemplateWPlanDetailActivity
                val dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_copy_plan, null)
                val builder = AlertDialogBuilder(activity)
                // With cancelling disabled, the dialog can close only through its own buttons.
                builder.setNotCancelable()
                builder.setView(dialogView)
                val dialog = builder.show()
                // Cancel uses DialogClickListener kind 5. Submit uses PlanActionClickListener kind
                // 4, which gets the dialog view so it can read the edited titles.
                dialogView.findViewById<Button>(R.id.btn_cancel).setOnClickListener(DialogClickListener(dialog, 5))
                dialogView.findViewById<Button>(R.id.btn_submit)
                    .setOnClickListener(PlanActionClickListener(dialogView, activity, dialog, 4))
                // Both title fields are prefilled from the current plan through safe calls, so a
                // missing edit text or plan does not throw here.
                dialogView.findViewById<AppTextInputLayout>(R.id.tf_title).editText
                    ?.setText(activity.workoutPlan?.title)
                dialogView.findViewById<AppTextInputLayout>(R.id.tf_title_hindi).editText
                    ?.setText(activity.workoutPlan?.titleHindi)
            }
            7 -> (target as WPlanSelectionActivity).onBackPressed()
            8 -> (target as WorkoutDayExerciseActivity).onBackPressed()
            9 -> (target as WorkoutRestDayActivity).onBackPressed()
            // A null retry callback makes this click do nothing.
            11 -> ((target as RetryLayout).callback as RetryCallback?)?.onRetry()
            else -> {
                val toggleView = target as ToggleableView
                // The toggle is only switched off, never on, so clicks on an inactive view have no
                // effect.
                if (toggleView.active) {
                    toggleView.active = false
                    ViewExtensions.deactivate(toggleView)
                }
            }
        }
    }
}
