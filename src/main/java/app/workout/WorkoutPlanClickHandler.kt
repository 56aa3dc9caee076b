/*
 * Handles clicks on the add-workout-plan screen, choosing behavior from the action code fixed at
 * construction: 0 goes back, 2 opens the Workout help category, 1 validates the form and saves the
 * plan, and any other code loads workout categories. Saving reads every field straight from the
 * activity's views, checks the required ones in a fixed order, builds a WorkoutPlanDataVo and
 * observes the view model's save result with the activity as lifecycle owner. Category loading is
 * skipped when the activity already holds categories.
 */
package app.workout

import android.view.View
import android.widget.AutoCompleteTextView
import app.session.HelpCache
import app.ui.CallbackDispatcher
import app.ui.StateObserver
import app.ui3.ViewExtensions.getEditTextValue
import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.android.material.checkbox.MaterialCheckBox
import com.gymindia.partner.R
import com.obdazo.ims.features.workout.AddWorkoutPlanActivity
import com.obdazo.ims.features.workout.WorkoutViewModel
import com.obdazo.ims.model.WorkoutPlanDataVo
import com.obdazo.ims.views.custom.AppTextInputLayout

/**
 * The action code never changes after construction, so every click on the view runs the same
 * branch.
 */
internal class WorkoutPlanClickHandler(
    private val activity: AddWorkoutPlanActivity,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            // Delegates to the activity's back handling rather than finishing it directly.
            0 -> activity.onBackPressed()
            2 -> HelpCache.showHelpCategory(activity, "Workout")
            1 -> {
                val titleInput = activity.findChildView(R.id.tf_name) as AppTextInputLayout
                // Branches are tested top to bottom and only the first match runs, so one click
                // reports at most one error, in this order: title, short description, description,
                // validity, price.
                when {
                    getEditTextValue(titleInput).length == 0 ->
                        titleInput.error = "Enter plan title"

                    (activity.findChildView(R.id.tf_short_desc) as AppTextInputLayout)
                        .let { getEditTextValue(it).length } == 0 ->
                        (activity.findChildView(R.id.tf_short_desc) as AppTextInputLayout).error =
                            "Enter short description"

                    (activity.findChildView(R.id.tf_desc) as AppTextInputLayout)
                        .let { getEditTextValue(it).length } == 0 ->
                        (activity.findChildView(R.id.tf_desc) as AppTextInputLayout).error =
                            "Enter description"

                    (activity.findChildView(R.id.pValidityToggle) as MaterialButtonToggleGroup).checkedButtonId == R.id.vCustom -> {
                        // A blank or non-numeric duration becomes 0 and fails the check below; for
                        // example "30" passes, while "abc" or "-5" set the validity error.
                        val value =
                            getEditTextValue(activity.findChildView(R.id.tf_duration) as AppTextInputLayout).toIntOrNull() ?: 0
                        if (value <= 0)
                            (activity.findChildView(R.id.tf_duration) as AppTextInputLayout).error =
                                "Enter plan validity"
                        else {
                            // True means the price is invalid: paid is selected and the text does
                            // not parse to an Int above 0. Because the parse is toIntOrNull,
                            // "99.5" fails here even though toFloat would accept it, and "0" fails
                            // too; any text passes when free is selected.
                            val priceValue =
                                (activity.findChildView(R.id.pPriceToggle) as MaterialButtonToggleGroup).checkedButtonId == R.id.pricePaid
                                        && getEditTextValue(activity.findChildView(R.id.tf_price) as AppTextInputLayout).toIntOrNull()
                                    ?.let { it > 0 } != true
                            if (priceValue)
                                (activity.findChildView(R.id.tf_price) as AppTextInputLayout).error =
                                    "Enter plan price"
                            else {
                                // Built only after validation, so the toFloat and toInt calls
                                // below get text that already parsed as a positive Int.
                                val obj = WorkoutPlanDataVo().apply {
                                    title = getEditTextValue(activity.findChildView(R.id.tf_name) as AppTextInputLayout)
                                    description =
                                        getEditTextValue(activity.findChildView(R.id.tf_desc) as AppTextInputLayout)
                                    shortDescription =
                                        getEditTextValue(activity.findChildView(R.id.tf_short_desc) as AppTextInputLayout)
                                    // Hindi fields are copied as entered and never validated, so
                                    // they may be empty.
                                    titleHindi =
                                        getEditTextValue(activity.findChildView(R.id.tf_name_hi) as AppTextInputLayout)
                                    descriptionHindi = getEditTextValue(
                                        activity.findChildView(R.id.tf_desc_hi) as AppTextInputLayout
                                    )
                                    shortDescriptionHindi =
                                        getEditTextValue(activity.findChildView(R.id.tf_short_desc_hi) as AppTextInputLayout)
                                    // Badge validity is optional: blank or non-numeric text stores
                                    // 0.
                                    newBadgeValidityDays =
                                        getEditTextValue(activity.findChildView(R.id.tf_badge_vdays) as AppTextInputLayout).toIntOrNull() ?: 0
                                    // Free plans store 0f regardless of any text left in the price
                                    // field.
                                    price = if ((activity.findChildView(R.id.pPriceToggle) as MaterialButtonToggleGroup).checkedButtonId == R.id.pricePaid)
                                        getEditTextValue(activity.findChildView(R.id.tf_price) as AppTextInputLayout)
                                            .toFloat()
                                    else
                                        0f
                                    planValidityDays =
                                        if ((activity.findChildView(R.id.pValidityToggle) as MaterialButtonToggleGroup).checkedButtonId == R.id.vCustom)
                                            getEditTextValue(activity.findChildView(R.id.tf_duration) as AppTextInputLayout).toInt()
                                        else
                                            0
                                    // Null when the activity has no plan; otherwise that plan's
                                    // token is sent with the save.
                                    token = activity.plan?.token
                                    active = (activity.findChildView(R.id.activeCheck) as MaterialCheckBox).isChecked
                                    // Called last, so it sees every field assigned above.
                                    normalizeLocalizedFields()
                                }
                                // Each successful validation subscribes a fresh StateObserver to
                                // the save result, tied to the activity's lifecycle.
                                activity.viewModel.saveWorkoutPlan(obj)
                                    .observe(activity, StateObserver(activity, 15))
                            }
                        }
                    }

                    (activity.findChildView(R.id.pPriceToggle) as MaterialButtonToggleGroup).checkedButtonId == R.id.pricePaid
                            && getEditTextValue(
                        activity.findChildView(R.id.tf_price) as AppTextInputLayout
                    ).toIntOrNull()?.let { it > 0 } != true ->
                        (activity.findChildView(R.id.tf_price) as AppTextInputLayout).error =
                            "Enter plan price"

                    else -> {
                        // Reached only when validity is not custom, so planValidityDays below
                        // resolves to 0; otherwise this is the same object the custom branch
                        // builds.
                        val obj = WorkoutPlanDataVo().apply {
                            title = getEditTextValue(activity.findChildView(R.id.tf_name) as AppTextInputLayout)
                            description =
                                getEditTextValue(activity.findChildView(R.id.tf_desc) as AppTextInputLayout)
                            shortDescription =
                                getEditTextValue(activity.findChildView(R.id.tf_short_desc) as AppTextInputLayout)
                            titleHindi =
                                getEditTextValue(activity.findChildView(R.id.tf_name_hi) as AppTextInputLayout)
                            descriptionHindi = getEditTextValue(
                                activity.findChildView(R.id.tf_desc_hi) as AppTextInputLayout
                            )
                            shortDescriptionHindi =
                                getEditTextValue(activity.findChildView(R.id.tf_short_desc_hi) as AppTextInputLayout)
                            newBadgeValidityDays =
                                getEditTextValue(activity.findChildView(R.id.tf_badge_vdays) as AppTextInputLayout).toIntOrNull() ?: 0
                            price = if ((activity.findChildView(R.id.pPriceToggle) as MaterialButtonToggleGroup).checkedButtonId == R.id.pricePaid)
                                getEditTextValue(activity.findChildView(R.id.tf_price) as AppTextInputLayout)
                                    .toFloat()
                            else
                                0f
                            planValidityDays =
                                if ((activity.findChildView(R.id.pValidityToggle) as MaterialButtonToggleGroup).checkedButtonId == R.id.vCustom)
                                    getEditTextValue(activity.findChildView(R.id.tf_duration) as AppTextInputLayout).toInt()
                                else
                                    0
                            token = activity.plan?.token
                            active = (activity.findChildView(R.id.activeCheck) as MaterialCheckBox).isChecked
                            normalizeLocalizedFields()
                        }
                        activity.viewModel.saveWorkoutPlan(obj)
                            .observe(activity, StateObserver(activity, 15))
                    }
                }
            }

            else -> {
                // A request is made only while activity.categories is empty; once it holds items,
                // taps do nothing.
                if (activity.categories.isEmpty()) {
                    val textCat =
                        activity.findChildView(R.id.tf_workout_cat_spinner) as AutoCompleteTextView
                    // Results go to a CallbackDispatcher given the category dropdown, observed for
                    // the activity's lifecycle.
                    activity.viewModel.loadCategories().observe(activity, CallbackDispatcher(activity, textCat))
                }
            }
        }
    }
}
