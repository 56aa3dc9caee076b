/*
 * Shows one workout plan passed in as a serializable extra. The collapsing toolbar gets the plan's
 * title and image, and labels show its default-plan badge, its plan code and its category. It then
 * requests day 0 of the plan through getWorkoutDayDetails, using the plan's userToken as the
 * client token, and the retry layout repeats that request. Without the extra the screen finishes
 * at once.
 */
package com.obdazo.ims.features.user

import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import com.gymindia.partner.R
import com.obdazo.ims.model.WorkoutPlanDataVo
import dagger.hilt.android.AndroidEntryPoint
import app.ui3.setVisibleIf
import kotlinx.android.synthetic.main.activity_user_plan_detail.*
import retry.RetryLayout
import app.ui.ActivityInjectBase
import app.ui.StateObserver
import app.ui3.exercisePlanUrl
import app.ui3.loadImage

@AndroidEntryPoint
class UserPlanDetailActivity : ActivityInjectBase(7) {
    var plan: WorkoutPlanDataVo? = null

    val viewModel: UserViewModel by viewModels()
    var planToken: String? =null
    lateinit var retryLayout: RetryLayout
    override fun getLayoutResId(): Int {
        return R.layout.activity_user_plan_detail
    }
    fun loadPlanDetails() {
        // Expects planToken, plan and plan.token to be set, as onCreate does before calling this.
        // If any of them is null, this throws a NullPointerException.
        viewModel.getWorkoutDayDetails(0, planToken!!, plan!!.token!!)
            .observe(this, StateObserver(this, 11))
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built before the extra is checked, so it exists even when the screen finishes early.
        retryLayout = RetryLayout(retry_frame) { loadPlanDetails() }
        setSupportActionBar(toolbar)
        supportActionBar?.run {
            setHomeButtonEnabled(true)
            setDisplayHomeAsUpEnabled(true)
        }

        collToolbar.setCollapsedTitleTextColor(Color.WHITE)
        collToolbar.setExpandedTitleColor(Color.WHITE)
        val extraPlan = extraSerializable
        if (extraPlan == null) {
            finish()
            return
        }
        // A non-null extra of another type throws ClassCastException here.
        plan = extraPlan as WorkoutPlanDataVo
        planToken = plan?.userToken
        toolbar.title = plan!!.title
        collToolbar.title = plan!!.title
        val image = plan!!.image
        expandedImage.loadImage(image.exercisePlanUrl(), R.drawable.sample, withPlaceHolder = false)
        txtDefaultPlan.setVisibleIf(plan?.isDefaultPlan == true)
        txtPlanCode.text = "Plan code ${plan?.planCode}"
        txtPremium.text = plan?.exercisePlanCategoryName
        loadPlanDetails()
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The home event still goes on to the superclass after going back.
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    // (user) under the names other screens' listeners read.
    fun loadPlanDetail() = loadPlanDetails()

    companion object {
        const val DEFAULT_FLAG4 = 0
    }
}
