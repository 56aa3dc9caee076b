/*
 * Handles clicks on the add-diet-plan screen, choosing the action from an id fixed at
 * construction: go back, show help, submit the form, or load diet categories. Submission checks
 * the category spinner and then three required text fields in order, stops at the first one that
 * fails and sets an error on that field's layout. Only when all checks pass does it build a
 * DietDataVo from the form and hand it to the activity's view model. Results come back through
 * LiveData observed with the activity as lifecycle owner.
 */
package app.diet

import android.view.View
import android.widget.AutoCompleteTextView
import com.google.android.material.checkbox.MaterialCheckBox
import com.gymindia.partner.R
import com.obdazo.ims.features.diet.AddDietPlanActivity
import com.obdazo.ims.model.DietDataVo
import com.obdazo.ims.views.custom.AppTextInputLayout
import androidx.lifecycle.MutableLiveData
import app.api.ApiResult
import app.components.CallbackDispatcher
import app.ui.ActivityObserver
import app.session.HelpCache
import app.validation.FieldValidator
import app.ui3.getEditTextValue
import app.ui3.getTrimmedText

class DietPlanClickListener(private val activity: AddDietPlanActivity, private val onClickId: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Any id other than 0, 1 and 2 falls into the else branch, so for example id 3 loads
        // categories.
        when (onClickId) {
            0 -> activity.onBackPressed()
            2 -> HelpCache.showHelp(activity, "Diet Plan")
            1 -> validateForm(activity)
            else -> {
                // Categories are requested only while pendingItems is empty; once it holds
                // entries, this click does nothing.
                if (activity.pendingItems.isEmpty()) {
                    val spinner = activity.findCachedViewById(R.id.tf_diet_cat_spinner) as AutoCompleteTextView
                    // The returned LiveData is observed for the activity's lifecycle, and the
                    // spinner is passed to the dispatcher as its target.
                    activity.viewModel.requestDiets().observe(activity, CallbackDispatcher(15, activity, spinner))
                }
            }
        }
    }

    private fun validateForm(activity: AddDietPlanActivity) {
        val spinner = activity.findCachedViewById(R.id.tf_diet_cat_spinner) as AutoCompleteTextView
        // A blank category after trimming sets the error on the enclosing tf_diet_cat layout, not
        // on the spinner itself; a field counts as failed when FieldValidator.validate returns 0.
        if (spinner.getTrimmedText().isEmpty()) {
            (activity.findCachedViewById(R.id.tf_diet_cat) as AppTextInputLayout).error = "Select Category"
        } else if ((activity.findCachedViewById(R.id.tf_name) as AppTextInputLayout).let { FieldValidator.validate(it, "tf_name", it) } == 0) {
            (activity.findCachedViewById(R.id.tf_name) as AppTextInputLayout).error = "Enter plan name"
        } else if ((activity.findCachedViewById(R.id.tf_short_desc) as AppTextInputLayout).let { FieldValidator.validate(it, "tf_short_desc", it) } == 0) {
            (activity.findCachedViewById(R.id.tf_short_desc) as AppTextInputLayout).error = "Enter short description"
        } else if ((activity.findCachedViewById(R.id.tf_desc) as AppTextInputLayout).let { FieldValidator.validate(it, "tf_desc", it) } == 0) {
            (activity.findCachedViewById(R.id.tf_desc) as AppTextInputLayout).error = "Enter description"
        } else {
            val dvo = DietDataVo()
            dvo.title = (activity.findCachedViewById(R.id.tf_name) as AppTextInputLayout).getEditTextValue()
            dvo.description = (activity.findCachedViewById(R.id.tf_desc) as AppTextInputLayout).getEditTextValue()
            dvo.shortDescription = (activity.findCachedViewById(R.id.tf_short_desc) as AppTextInputLayout).getEditTextValue()
            dvo.titleHindi = (activity.findCachedViewById(R.id.tf_name_hi) as AppTextInputLayout).getEditTextValue()
            // Badge validity falls back to 0 when the field is blank or not an integer, so "7"
            // gives 7 but "7d" gives 0.
            dvo.newBadgeValidityDays = (activity.findCachedViewById(R.id.tf_badge_vdays) as AppTextInputLayout).getEditTextValue().toIntOrNull() ?: 0
            dvo.descriptionHindi = (activity.findCachedViewById(R.id.tf_desc_hi) as AppTextInputLayout).getEditTextValue()
            dvo.shortDescriptionHindi = (activity.findCachedViewById(R.id.tf_short_desc_hi) as AppTextInputLayout).getEditTextValue()

            dvo.dietCategoryName = (activity.findCachedViewById(R.id.tf_diet_cat_spinner) as AutoCompleteTextView).text.toString()
            // Reads the same spinner text that was just stored as dietCategoryName, to match it
            // against the pending items.
            val selectedName = (activity.findCachedViewById(R.id.tf_diet_cat_spinner) as AutoCompleteTextView).text.toString()
            // Fall back to the edited plan's category when the selection has no numeric id
            val matched = activity.pendingItems.find { it.text == selectedName }
            // The id is taken first from the pending item whose text equals the selection, if its
            // value parses as an integer, then from dietPlan, then 0. For example, a value of "12"
            // gives 12, while "abc" with a plan category of 5 gives 5.
            dvo.dietCategoryId = matched?.value?.toIntOrNull() ?: activity.dietPlan?.dietCategoryId ?: 0
            dvo.resetExercisePlanCategoryId()
            // The token is null when no dietPlan is being edited.
            dvo.token = activity.dietPlan?.token
            dvo.isActive = (activity.findCachedViewById(R.id.activeCheck) as MaterialCheckBox).isChecked
            dvo.initPlanNames(activity.dietPlan?.planName)
            // The LiveData is created here and filled by saveDietPlan; a value set before observe
            // is still delivered once the activity becomes active.
            val liveData = MutableLiveData<ApiResult>()
            activity.viewModel.saveDietPlan(dvo, liveData)
            liveData.observe(activity, ActivityObserver(activity, 27))
        }
    }
}
