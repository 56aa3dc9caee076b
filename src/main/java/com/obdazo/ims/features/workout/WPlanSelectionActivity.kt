/*
 * Shows the active workout plans the caller has not already chosen, split into paid and free plans
 * by a toggle, and returns the tapped plan as the activity result. Tokens from the launching
 * intent mark the plans to leave out. Both the LiveData from loadLatestPlan and results passed to
 * onPlanSelection refill allPlans and call updatePlanList, which filters the plans and rebuilds
 * the adapter.
 */
package com.obdazo.ims.features.workout

import android.os.Bundle
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.feed.MultiViewAdapter
import app.adapters.AdapterCallback
import app.session.SessionManager
import app.ui.ActivityInjectBase
import retry.RetryLayout
import com.google.android.material.button.MaterialButtonToggleGroup
import com.gymindia.partner.R
import com.obdazo.ims.features.user.UserProfileActivity
import com.obdazo.ims.model.WorkoutPlanDataVo
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.api.ApiResult
import app.api.ErrorResult
import app.api.LoadingState
import app.api.Success

class WPlanSelectionActivity : ActivityInjectBase(21) {
    @Inject
    lateinit var userSession: SessionManager
    lateinit var retryLayout: RetryLayout
    val viewModel: WorkoutViewModel by viewModels()
    val allPlans = ArrayList<WorkoutPlanDataVo>()
    private val selectedTokens = ArrayList<String>()

    @Synchronized
    fun updatePlanList() {
        // The first pass drops plans whose token came in through the "tokens" extra, and inactive
        // plans; the second keeps paid plans when the premium button is checked and free plans in
        // any other state, including none checked.
        val activePlans = allPlans.filter { !selectedTokens.contains(it.token) && it.isActive }
        val filteredPlans = activePlans.filter {
            if (findViewById<MaterialButtonToggleGroup>(R.id.typeToggle).checkedButtonId == R.id.pPremium)
                it.isPaid
            else !it.isPaid
        }
        // The session's gym info must be present; its currency code is passed to the adapter.
        findViewById<RecyclerView>(R.id.recycleView).adapter = MultiViewAdapter(
            ArrayList<Any>(filteredPlans), AdapterCallback(this, 21),
            userSession.gymInfo!!.currencyCode)
        if (filteredPlans.isEmpty()){
            retryLayout.showMessage(0, "No plan available")
        }
        else retryLayout.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener {closeActivity()}
        // A missing extra leaves the exclusion list empty, so every active plan is a candidate.
        intent.getStringArrayListExtra("tokens")?.let { selectedTokens.addAll(it) }
        val scrimLayout1 = findViewById<FrameLayout>(R.id.retry_frame)
        retryLayout = RetryLayout(scrimLayout1) {
            lifecycleScope.launch { viewModel.loadLatestPlan() }
        }

        // The listener also fires when a button is unchecked; only the newly checked button
        // triggers a new filter.
        findViewById<MaterialButtonToggleGroup>(R.id.typeToggle).addOnButtonCheckedListener { _, _, isChecked ->
            if (isChecked) updatePlanList()
        }

        viewModel.loadLatestPlan().observe(this) { result ->
            if (result.isFailed) {
                retryLayout.showMessage(0, result.errMsg)
            } else {
                result.data?.let { plans ->
                    allPlans.clear()
                    allPlans.addAll(plans)
                    updatePlanList()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (UserProfileActivity.reloadOnStart) {
            finish()
        }
    }

    override fun getLayoutResId(): Int = R.layout.activity_plan_list

    /** A plan tapped in the list: it is handed back to the caller under extraKey. */
    fun onPlanPicked(plan: WorkoutPlanDataVo) {
        // The result is the launching intent with the plan added, so the caller also gets back the
        // extras it sent.
        setResult(RESULT_OK, intent.putExtra(extraKey, plan))
        finish()
    }

    /** The plan list requested through getPlanSelection (ActivityTask's retry). */
    fun onPlanSelection(result: ApiResult) {
        when (result) {
            is LoadingState -> retryLayout.showLoading()
            is ErrorResult -> retryLayout.showMessage(0, result.message())
            is Success -> {
                allPlans.clear()
                (result.data as? List<*>)?.filterIsInstance<WorkoutPlanDataVo>()?.let { allPlans.addAll(it) }
                updatePlanList()
            }
        }
    }

    companion object {
        const val defaultValue = 0
    }

}
