/*
 * Handles clicks for an AddBasePlanActivity: type 0 goes back, and any other type checks the form
 * and submits it. Fields are read from the activity's cached views and checked in order: name,
 * price, validity, validity type. Only the first failing field gets an error, so the user fixes
 * one at a time. Once all pass, the values are copied into a BasePlanVo and sent through the
 * activity's view model, and the returned live data is observed with the activity as lifecycle
 * owner.
 */
package app.ui

import android.view.View
import android.widget.AutoCompleteTextView
import app.diet.ActivityResultHandler
import app.ui3.getEditTextValue
import app.ui3.getTrimmedText
import app.ui3.hideKeyboard
import app.ui3.showToast
import com.google.android.material.checkbox.MaterialCheckBox
import com.gymindia.partner.R
import com.obdazo.ims.features.user.AddBasePlanActivity
import com.obdazo.ims.model.BasePlanVo
import com.obdazo.ims.views.custom.AppTextInputLayout

class BasePlanClickListener : View.OnClickListener {

    private val type: Int
    private val activity: AddBasePlanActivity

    /**
     * The type is fixed per instance: 0 means go back, and every other value means save.
     */
    constructor(activity: AddBasePlanActivity, type: Int) {
        this.type = type
        this.activity = activity
    }

    override fun onClick(view: View?) {
        when(type) {

            0 -> {
                activity.onBackPressed()
            }
            else -> {
                val name = (activity.findCachedViewById(R.id.tf_name) as AppTextInputLayout).getEditTextValue()
                if (name.length == 0) {
                    (activity.findCachedViewById(R.id.tf_name) as AppTextInputLayout).setError("Enter name")
                } else {
                    // Text that does not parse counts as 0, so "abc", empty text and "0" all end
                    // at the Enter Price error, while "12.5" passes.
                    val price = (activity.findCachedViewById(R.id.tf_price) as AppTextInputLayout).getEditTextValue().toFloatOrNull() ?: 0f
                    if (price <= 0f) {
                        (activity.findCachedViewById(R.id.tf_price) as AppTextInputLayout).setError("Enter Price")
                    } else {
                        // Validity must be a whole number above zero: "1.5" fails toIntOrNull,
                        // becomes 0 and shows Enter Validity.
                        val validity = (activity.findCachedViewById(R.id.tf_validity) as AppTextInputLayout).getEditTextValue().toIntOrNull() ?: 0
                        if (validity <= 0) {
                            (activity.findCachedViewById(R.id.tf_validity) as AppTextInputLayout).setError("Enter Validity")
                        } else {
                            val validityType = (activity.findCachedViewById(R.id.tf_validity_type_spinner) as AutoCompleteTextView).getTrimmedText()
                            // The check reads the dropdown's text, but the error is set on the
                            // separate tf_validity_type layout.
                            if (validityType.length == 0) {
                                (activity.findCachedViewById(R.id.tf_validity_type) as AppTextInputLayout).setError("Select Validity type")
                            } else {
                                // The fields are read again and parsed with toInt and toFloat,
                                // which throw on bad text; any exception here is shown as a toast
                                // instead of ending the app.
                                try {
                                    val addBasePlanVo = BasePlanVo()
                                    addBasePlanVo.planName = (activity.findCachedViewById(R.id.tf_name) as AppTextInputLayout).getEditTextValue()
                                    addBasePlanVo.validityType = (activity.findCachedViewById(R.id.tf_validity_type_spinner) as AutoCompleteTextView).text.toString()
                                    addBasePlanVo.validity = (activity.findCachedViewById(R.id.tf_validity) as AppTextInputLayout).getEditTextValue().toInt()
                                    addBasePlanVo.price = (activity.findCachedViewById(R.id.tf_price) as AppTextInputLayout).getEditTextValue().toFloat()
                                    addBasePlanVo.active = (activity.findCachedViewById(R.id.activeCheck) as MaterialCheckBox).isChecked
                                    // The token comes from the activity's basePlan and stays null
                                    // when that is null.
                                    addBasePlanVo.token = activity.basePlan?.token
                                    activity.viewModel.addMemberPackage(addBasePlanVo).observe(activity, ActivityResultHandler(activity, 8))
                                    activity.hideKeyboard()
                                } catch(e: Exception) {
                                    activity.showToast(e.localizedMessage)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
