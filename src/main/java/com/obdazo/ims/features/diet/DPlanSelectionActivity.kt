package com.obdazo.ims.features.diet

import android.os.Bundle

import androidx.activity.viewModels

import app.base.SwitchingProvider
import retry.RetryLayout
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
        // An absent extra leaves tokens empty.
        intent.getStringArrayListExtra("tokens")?.let {
            tokens.addAll(it)
        }
        intent.getStringExtra("message")?.let {
            txtMessage.show()
            txtMessage.text = it
            val items = it.split(" ")
            // The last space-separated word of the message picks the colour. split always returns
            // at least one element, so the index is valid even for an empty message, where the
            // word is "".
            txtMessage.setBackgroundColor(DietDataVo.parseCategoryColor(items[items.size - 1]))
        }
        ivBack.setOnClickListener {
            finish()
        }
        tvTitle.text = "Select Diet Plan"
        retryHelper = RetryLayout(retry_frame) {
        }
        viewModel.loadDietPlans().observe(this) {
            showLoading(false)
            resolveResponse(it) {

            }
        }
    }
    /** Shows the reloaded plan list's state: a message when there is no plan to pick. */
    fun showPlans(plans: List<*>?) {
        if (plans.isNullOrEmpty()) retryHelper.showMessage(0, "No plan available") else retryHelper.hide()
    }

    companion object {
        const val DEFAULT_MODE = 0
    }
}
