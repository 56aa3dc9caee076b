/*
 * Handles one button on the add-diet-item screen, with the behaviour fixed by the action code
 * given at construction. Code 0 goes back, 1 checks the form and builds a DietItemVo, 2 fills the
 * diet-type dropdown once, and any other code opens the item list for result 101. The save path
 * builds the DietItemVo from activity state (dietItem, daySummary, pendingItems) and form fields.
 * It sends the item through the view model and observes the returned LiveData.
 */
package app.diet

import android.content.Intent
import android.view.View
import android.widget.AutoCompleteTextView
import app.ui3.editTextValue
import app.ui3.htmlText
import app.ui3.showAlert
import app.ui3.trimmedText
import com.gymindia.partner.R
import com.obdazo.ims.features.diet.AddDietItemActivity
import com.obdazo.ims.features.diet.DietItemListActivity
import com.obdazo.ims.model.DietItemVo
import com.obdazo.ims.views.custom.AppTextInputLayout
import app.ui.ActivityObserver
import app.validation.FieldValidator

class AddDietItemClickListener(private val activity: AddDietItemActivity, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> activity.onBackPressed()

            1 -> {
                // The selected item is checked first because its id is read with !! further down.
                if (activity.dietItem == null) {
                    activity.showAlert("Select item")
                    return
                }
                val dietTypeMenu = activity.findChildView(R.id.tf_diet_type_spinner) as AutoCompleteTextView
                if (dietTypeMenu.trimmedText.isEmpty()) {
                    (activity.findChildView(R.id.tf_diet_type) as AppTextInputLayout).error = "Select Diet type"
                    return
                }
                val intakeLayout = activity.findChildView(R.id.tf_intake) as AppTextInputLayout
                // A validator result of 0 counts as failure, and the error is shown on the same
                // intake layout.
                if (FieldValidator.validate(intakeLayout, "tf_intake", intakeLayout) == 0) {
                    (activity.findChildView(R.id.tf_intake) as AppTextInputLayout).error = "Enter Intake"
                    return
                }
                val dietItemVo = DietItemVo()
                // daySummary and its planId are asserted non-null, so a missing summary throws
                // here instead of showing an alert.
                dietItemVo.day = activity.daySummary!!.dayNum
                dietItemVo.dietPlanId = activity.daySummary!!.planId!!
                dietItemVo.dietItemId = activity.dietItem!!.id
                // The chosen type name is kept in the activity's companion, so it outlives this
                // click.
                AddDietItemActivity.dietTypeName = (activity.findChildView(R.id.tf_diet_type_spinner) as AutoCompleteTextView).trimmedText
                // If the dropdown text matches a pending entry whose value is "3", the id is 3.
                // With no match or a non-numeric value, it falls back to the summary item's
                // dietTypeId, then to 0.
                dietItemVo.dietTypeId = activity.pendingItems.firstOrNull { it.text == AddDietItemActivity.dietTypeName }?.value?.toIntOrNull()
                    ?: activity.daySummary?.dietItemVo?.dietTypeId
                        ?: 0
                dietItemVo.intake = (activity.findChildView(R.id.tf_intake) as AppTextInputLayout).editTextValue
                dietItemVo.intakeHindi = (activity.findChildView(R.id.tf_intake_hi) as AppTextInputLayout).editTextValue
                dietItemVo.description = (activity.findChildView(R.id.tf_desc) as AppTextInputLayout).htmlText
                dietItemVo.descriptionHindi = (activity.findChildView(R.id.tf_desc_hi) as AppTextInputLayout).htmlText
                // Reuses the token of the summary's existing item, which is null when there is
                // none.
                dietItemVo.token = activity.daySummary!!.dietItemVo?.token
                // Runs after every field is set, so it sees the final values.
                dietItemVo.fillHindiFallbacks()
                val dietViewModel = activity.viewModel
                val liveData = dietViewModel.saveDietItem(dietItemVo)
                // LiveData observed with the activity as owner delivers results only while the
                // activity is active.
                liveData.observe(activity, ActivityObserver(activity, 26))
            }

            2 -> {
                // Loads only while pendingItems is empty, so later clicks do nothing once it is
                // filled.
                if (activity.pendingItems.isEmpty()) {
                    activity.loadDietItems(activity.findChildView(R.id.tf_diet_type_spinner) as AutoCompleteTextView)
                }
            }

            else -> activity.startActivityForResult(
                Intent(activity, DietItemListActivity::class.java), 101)
        }
    }
}
