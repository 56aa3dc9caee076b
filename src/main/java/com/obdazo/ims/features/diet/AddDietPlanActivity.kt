/*
 * Shows the form to create or edit a diet plan. A DietDataVo in the extras switches to edit mode:
 * the title becomes "Edit Diet Plan", every field is prefilled and the plan-code field is shown.
 * Without one, the title reads "Create Diet Plan" and the fields keep their layout defaults.
 * requestDiets is observed only to clear the loading state. Clicks go to DietPlanClickListener
 * instances, and dietCategoryList exposes pendingItems to the category dropdown.
 */
package com.obdazo.ims.features.diet

import android.annotation.SuppressLint
import android.os.Bundle

import androidx.activity.viewModels

import app.base.SwitchingProvider
import app.ui3.show

import com.gymindia.partner.R
import com.obdazo.ims.model.DietDataVo
import com.obdazo.ims.model.DDItemVo
import app.diet.DietPlanClickListener

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_add_diet_plan.*

class AddDietPlanActivity : SwitchingProvider(3) {
    val viewModel: DietViewModel by viewModels()
    private val items = ArrayList<Any>()
    val pendingItems = ArrayList<DDItemVo>()
    var dietPlan: DietDataVo? = null
    override fun getLayoutResId(): Int {
        return R.layout.activity_add_diet_plan
    }
    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ivBack.setOnClickListener {
            finish()
        }
        btn_submit.setOnClickListener {

        }
        dietPlan = extraSerializable as? DietDataVo
        // The cast below yields null for a missing or wrong-typed extra, which selects create
        // mode.
        tvTitle.text = if(dietPlan == null) "Create Diet Plan" else "Edit Diet Plan"
        dietPlan?.let {
            tf_name.editText?.setText(it.title)
            tf_name_hi.editText?.setText(it.titleHindi)
            tf_short_desc.editText?.setText(it.shortDescription)
            tf_short_desc_hi.editText?.setText(it.shortDescriptionHindi)
            // The number is turned into text for the field, for example 7 becomes "7".
            tf_badge_vdays.editText?.setText(it.newBadgeValidityDays.toString())
            tf_desc.editText?.setText(it.description)
            tf_desc_hi.editText?.setText(it.descriptionHindi)
            tf_diet_cat_spinner.setText(it.dietCategoryName)
            tf_workout_cat_spinner.setText(it.exercisePlanCategoryName)
            activeCheck.isChecked = it.isActive
            // The plan-code field is made visible only in edit mode.
            tf_plancode.show()
            tf_plancode.editText?.setText(it.planCode)
        }
        viewModel.requestDiets().observe(this) {
            showLoading(false)
            resolveResponse(it) {

            }
        }
        action_1.setOnClickListener {

        }
        tf_diet_cat_spinner.setOnClickListener {

        }
        // The controls' actions (back, save, help, categories) are DietPlanClickListener's.
        ivBack.setOnClickListener(DietPlanClickListener(this, 0))
        btn_submit.setOnClickListener(DietPlanClickListener(this, 1))
        action_1.setOnClickListener(DietPlanClickListener(this, 2))
        tf_diet_cat_spinner.setOnClickListener(DietPlanClickListener(this, 3))
    }
    companion object {
        const val DEFAULT_MODE = 0
    }
    /** The diet categories offered in the dropdown. */
    val dietCategoryList: ArrayList<DDItemVo> get() = pendingItems
}
