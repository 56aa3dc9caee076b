/*
 * Lists base plans for selection. loadBasePlans builds a RequestVo sorted by "PlanName", submits
 * it through UserViewModel.submitRequest and observes the result with a ResultObserver that
 * receives this activity. onCreate sets the toolbar, creates the RetryLayout whose retry action
 * reloads, and then loads once.
 */
package com.obdazo.ims.features.user

import android.os.Bundle
import androidx.activity.viewModels
import com.gymindia.partner.R
import com.obdazo.ims.model.RequestVo
import common.ResultObserver
import kotlinx.android.synthetic.main.activity_subsciption_settings.*
import retry.RetryLayout
import app.session.SessionManager
import app.ui.BaseInjectedActivity
import app.ui.BasePlanAdapter
import javax.inject.Inject

class ChooseBasePlanActivity : BaseInjectedActivity(16) {
    lateinit var retryView: RetryLayout

    private val viewModel = viewModels<UserViewModel>()

    lateinit var planAdapter: BasePlanAdapter

    @Inject
    lateinit var userSession: SessionManager

    private companion object {
        private const val DEFAULT_STATE = 0
    }

    fun loadBasePlans() {
        // A fresh request is built on each call, so a retry sends the same "PlanName" sort without
        // carrying over earlier request state.
        val requestParams = RequestVo()
        requestParams.sortBy("PlanName")
        val viewModel = viewModel.value
        val flow = viewModel.submitRequest(requestParams)
        flow.observe(this, ResultObserver(this, 17))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupToolbar("Select Base Plans", true)

        retryView = RetryLayout(retry_frame) {
            loadBasePlans()
        }

        loadBasePlans()
    }

    override fun getLayoutResId(): Int =
        R.layout.activity_subsciption_settings
}
