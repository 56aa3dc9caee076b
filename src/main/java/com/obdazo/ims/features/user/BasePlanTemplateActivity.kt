/*
 * Lists plan templates sorted by PlanName and hands each result to a BasePlanObserver. The list is
 * requested on create, on retry, and again when an activity started through resultLauncher returns
 * RESULT_OK. The injected session is exposed as userSession.
 */
package com.obdazo.ims.features.user

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import com.gymindia.partner.R
import com.obdazo.ims.model.RequestVo
import retry.RetryLayout
import app.session.SessionManager
import app.ui.BaseInjectedActivity
import javax.inject.Inject

class BasePlanTemplateActivity : BaseInjectedActivity(10) {
    override fun getLayoutResId(): Int {
        return R.layout.activity_subsciption_settings
    }


    private val viewModel: UserViewModel by viewModels()
    lateinit var retryLayout: RetryLayout
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupToolbar("Base Plan Templates", true)
        retryLayout = RetryLayout(findViewById(R.id.retry_frame)) {
            savePlanTemplate()
        }
        savePlanTemplate()
    }


    /**
     * Each call observes a fresh request, and every response is passed to a new BasePlanObserver.
     */
    fun savePlanTemplate() {
        viewModel.loadPlanTemplates(RequestVo().apply {
            sortBy("PlanName")
        }).observe(this) { response ->
            app.ui.BasePlanObserver(this).onChanged(response as app.api.ApiResult)
        }
    }


    @Inject
    lateinit var planHelper: SessionManager
    /**
     * Registered while the activity is being constructed, as the Activity Result API requires
     * registration before the activity is started.
     */
    val resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if (it.resultCode == Activity.RESULT_OK) {
            savePlanTemplate()
        }
    }



    companion object {
        const val DEFAULT_PLAN_ID = 0
    }


    /** The session (the injected planHelper), as the list observer reads it. */
    val userSession: SessionManager get() = planHelper
}
