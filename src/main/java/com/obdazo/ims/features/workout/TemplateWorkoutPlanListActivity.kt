/*
 * Lists the default workout plan templates, whose rows are drawn by the screen's StateObserver
 * from the same request that toggles the retry layout. It also manages a done button that is shown
 * only when both hasSelection and isWizard are true. onStart recomputes that visibility, and
 * onBackPressed uses it to decide whether leaving marks the wizard's WORKOUT step completed.
 */
package com.obdazo.ims.features.workout

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import app.ui.ActivityInjectBase
import app.ui3.hide
import app.ui3.setVisibleIf
import retry.RetryLayout
import com.gymindia.partner.R
import com.obdazo.ims.model.WizardVo

class TemplateWorkoutPlanListActivity : ActivityInjectBase(19) {
    lateinit var retryLayout: RetryLayout
    private val viewModel: WorkoutViewModel by viewModels()

    companion object {
        // Shared by every instance of this screen for the life of the process; onStart reads it.
        var hasSelection: Boolean = false
    }

    override fun getLayoutResId(): Int = R.layout.activity_template_plans

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findChildView<AppCompatImageView>(R.id.ivBack).setOnClickListener { onBackPressed() }
        retryLayout = RetryLayout(findChildView<FrameLayout>(R.id.retry_frame)) { loadWorkoutPlans() }
        val actionBtn = findChildView<Button>(R.id.actionDone)
        // Starts hidden until onStart decides its visibility; tapping it leaves through
        // onBackPressed.
        actionBtn.hide()
        actionBtn.setOnClickListener { onBackPressed() }
        loadWorkoutPlans()
    }

    override fun onStart() {
        super.onStart()
        // Recomputed on every start, so a change to hasSelection made while another screen was on
        // top is picked up on return.
        val shouldShow = hasSelection && isWizard
        findChildView<Button>(R.id.actionDone).setVisibleIf(shouldShow)
    }

    fun loadWorkoutPlans() {
        viewModel.collectDefaultWorkouts().observe(this) { result ->
            if (result == null) {
                retryLayout.showMessage(0, "No data available")
            } else {
                retryLayout.hide()
            }
        }
        // The list itself is shown by the screen's StateObserver (kind 19), from the same request.
        viewModel.defaultWorkoutsResult.observe(this, app.ui.StateObserver(this, 19))
    }

    override fun onBackPressed() {
        val action = findChildView<Button>(R.id.actionDone)
        // Both the done button and plain back mark the WORKOUT step completed, but only while the
        // button is visible.
        if (action.visibility == View.VISIBLE) {
            WizardVo.updateWizard.markCompleted("WORKOUT")
        }
        super.onBackPressed()
    }
}
