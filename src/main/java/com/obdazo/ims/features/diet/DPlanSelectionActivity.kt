/*
 * Lists diet plans for the user to pick. The "tokens" extra holds plan tokens to leave out of the
 * list. An optional "message" is shown in a banner coloured from its last word. Plans load through
 * loadDietPlans. Per the comment below, ActivityObserver(this, 28) hands the list to showPlans,
 * which filters it into plans and switches between the list and an empty message.
 */
package com.obdazo.ims.features.diet

import android.os.Bundle

import androidx.activity.viewModels

import app.base.SwitchingProvider
import retry.RetryLayout
import app.adapters.AdapterCallback
import app.adapters.MultiTypeAdapter
import app.ui.ActivityObserver
import app.ui3.show

import com.gymindia.partner.R
import com.obdazo.ims.model.DietDataVo

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_diet_plan_list.*

class DPlanSelectionActivity : SwitchingProvider(4) {
    lateinit var retryHelper: RetryLayout
    val viewModel: DietViewModel by viewModels()
    private val tokens = ArrayList<String>()
    override fun getLayoutResId(): Int {
        return R.layout.activity_diet_plan_list
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.getStringArrayListExtra("tokens")?.let {
            tokens.addAll(it)
        }
        intent.getStringExtra("message")?.let {
            txtMessage.show()
            txtMessage.text = it
            val items = it.split(" ")
            // split(" ") always gives at least one element, so the last index is valid. For "Plan
            // for Gold" the word parsed is "Gold".
            txtMessage.setBackgroundColor(DietDataVo.parseCategoryColor(items[items.size - 1]))
        }
        ivBack.setOnClickListener {
            finish()
        }
        tvTitle.text = "Select Diet Plan"
        // The retry action here is empty, so the layout serves only to show the empty message.
        retryHelper = RetryLayout(retry_frame) {
        }
        // The plans are listed (ActivityObserver 28 -> showPlans); a tap returns the plan (ItemActionListener).
        recycleView.adapter = MultiTypeAdapter(plans, AdapterCallback(this, 1))
        viewModel.loadDietPlans().also { it.observe(this, ActivityObserver(this, 28)) }.observe(this) {
            showLoading(false)
            resolveResponse(it) {

            }
        }
    }
    /** The plans offered: active ones the member does not have yet (not among "tokens"). */
    val plans = ArrayList<Any>()

    /** Shows the loaded plan list, or a message when there is no plan to pick. */
    fun showPlans(list: List<*>?) {
        plans.clear()
        // With tokens ["A"], only active plans whose token is not "A" stay. A null list leaves
        // plans empty.
        list?.filterIsInstance<DietDataVo>()?.filter { it.isActive && !tokens.contains(it.token) }?.let { plans.addAll(it) }
        recycleView.adapter?.notifyDataSetChanged()
        if (plans.isEmpty()) retryHelper.showMessage(0, "No plan available") else retryHelper.hide()
    }

    companion object {
        const val DEFAULT_MODE = 0
    }
}
