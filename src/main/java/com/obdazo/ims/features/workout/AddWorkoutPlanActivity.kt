/*
 * Shows a form for creating or editing a workout plan. A WorkoutPlanDataVo extra switches it to
 * edit mode, which fills the text fields, sets the price and validity toggles and reveals the plan
 * code field. Clicks go to WorkoutPlanClickHandler with codes 0 to 3, and toggle changes go to
 * ToggleVisibilityListener with codes 0 and 1. The injected SessionManager supplies the currency
 * prefix for the price field.
 */
package com.obdazo.ims.features.workout

import android.os.Bundle
import androidx.activity.viewModels
import com.gymindia.partner.R
import com.obdazo.ims.model.WCategoryVo
import com.obdazo.ims.model.WorkoutPlanDataVo
import app.ui.ActivityInjectBase
import dagger.hilt.android.AndroidEntryPoint
import app.ui3.show
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_add_workout_plan.*
import app.workout.ToggleVisibilityListener
import app.workout.WorkoutPlanClickHandler
import app.session.SessionManager

@AndroidEntryPoint
class AddWorkoutPlanActivity : ActivityInjectBase(15) {
    val categories = ArrayList<com.obdazo.ims.model.DDItemVo>()
    val viewModel by viewModels<WorkoutViewModel>()
    var plan: WorkoutPlanDataVo? = null

    @Inject
    lateinit var userSession: SessionManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ivBack.setOnClickListener(WorkoutPlanClickHandler(this, 0))
        btn_submit.setOnClickListener(WorkoutPlanClickHandler(this, 1))

        plan = getExtraSerializable() as? WorkoutPlanDataVo
        tvTitle.text = if (plan == null) "Create Workout Plan" else "Edit Workout Plan"
        pValidityToggle.addOnButtonCheckedListener(ToggleVisibilityListener(this, 0))
        action_1.setOnClickListener(WorkoutPlanClickHandler(this, 2))
        pPriceToggle.addOnButtonCheckedListener(ToggleVisibilityListener(this, 1))
        plan?.let {
            tf_name.editText?.setText(it.title)
            tf_name_hi.editText?.setText(it.titleHindi)
            tf_short_desc.editText?.setText(it.shortDescription)
            tf_short_desc_hi.editText?.setText(it.shortDescriptionHindi)
            tf_desc.editText?.setText(it.description)
            tf_desc_hi.editText?.setText(it.descriptionHindi)
            // toInt drops the fraction, so a stored price of 499.5 appears as 499.
            tf_price.editText?.setText(it.price.toInt().toString())
            tf_badge_vdays.editText?.setText(it.newBadgeValidityDays.toString())
            tf_duration.editText?.setText(it.planValidityDays.toString())
            // A positive price selects the paid button and zero or less selects the free one. The
            // toggle listeners were registered above, so these check calls also reach
            // ToggleVisibilityListener; validity works the same way, where 0 days means lifetime.
            if(it.price>0) pPriceToggle.check(R.id.pricePaid)
            else pPriceToggle.check(R.id.priceFree)
            if(it.planValidityDays>0) pValidityToggle.check(R.id.vCustom)
            else pValidityToggle.check(R.id.vLifetime)
            activeCheck.isChecked = it.isActive
            // The plan code field is revealed only when an existing plan is being edited.
            tf_plancode.show()
            tf_plancode.editText?.setText(it.planCode)
        }
        // gymInfo is asserted non-null, so opening this screen with a session that has no gym info
        // throws here.
        tf_price.setPrefixText(userSession.gymInfo!!.currencyCode)
        tf_workout_cat_spinner.setOnClickListener(WorkoutPlanClickHandler(this, 3))
        tf_name.editText?.requestFocus()
    }

    override fun getLayoutResId(): Int = R.layout.activity_add_workout_plan

    companion object {
        @JvmField
        val EMPTY_VALUE = 0
    }
}
