/*
 * Lists template diet plans and, inside a wizard, offers a Done button that completes the diet
 * step. The back icon and Done share TemplatePlanClickListener, told apart by 0 and 1. Done is
 * hidden in onCreate and shown in onStart only when wizardReady and isWizard() both hold. Leaving
 * by back while Done is visible marks "DIET" completed. The plans come from DietViewModel and go
 * to ActivityResultHandler.
 */
package com.obdazo.ims.features.diet

import app.adapters.AdapterCallback as RetryClickHandler
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.base.SwitchingProvider
import com.gymindia.partner.R
import com.obdazo.ims.model.WizardVo
import app.diet.ActivityResultHandler
import app.diet.BackClickListener as TemplatePlanClickListener
import app.ui3.hide
import app.ui3.setVisibleIf
import retry.RetryLayout

class TemplateDietPlanListActivity : SwitchingProvider(9) {

    lateinit var retryLayout: RetryLayout

    val viewModel by viewModels<DietViewModel>()

    override fun getLayoutResId(): Int {
        return R.layout.activity_template_plans
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener(TemplatePlanClickListener(this, 0))
        findViewById<AppCompatTextView>(R.id.tvTitle).run {
            text = "Template Diet Plans"
        }
        retryLayout = RetryLayout(findViewById(R.id.retry_frame), RetryClickHandler(this, 7))

        findViewById<Button>(R.id.actionDone).run {
            // Starts hidden; onStart decides whether it appears.
            hide()
            setOnClickListener(TemplatePlanClickListener(this@TemplateDietPlanListActivity, 1))
        }

        loadTemplates()
    }

    override fun onStart() {
        super.onStart()
        findViewById<Button>(R.id.actionDone).run {
            // Checked in onStart, so a change to wizardReady made while another screen was on top
            // applies when this one returns.
            setVisibleIf(wizardReady && isWizard())
        }
    }

    override fun onBackPressed() {
        val actionDone = findViewById<Button>(R.id.actionDone)
        // The button's visibility doubles as the flag that this screen is part of a ready wizard.
        if (actionDone.visibility == View.VISIBLE) {
            WizardVo.updateWizard.markCompleted("DIET")
        }
        super.onBackPressed()
    }

    fun loadTemplates() {
        viewModel.getTemplateDietPlans()
            .observe(this, ActivityResultHandler(this, 2))
    }

    companion object {
        /**
         * Shared by every instance for the whole process; while false, Done never shows.
         */
        var wizardReady = false
    }
}
