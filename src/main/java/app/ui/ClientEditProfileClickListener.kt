/*
 * Handles clicks on the client profile edit screen, choosing the behaviour from a fixed action
 * code. Code 1 validates the form into one error counter; only when nothing failed does it copy
 * the field values onto the activity's user and launch an update, whose result LiveData the
 * activity observes. Codes 2 and 3 open the date picker on the birth and marriage date fields,
 * code 4 loads diet categories once, 0 goes back, and any other code opens the image chooser.
 */
package app.ui

import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import androidx.lifecycle.MutableLiveData
import app.validation.FieldValidator
import app.util.FlowUtils
import app.media.PickerLauncher
import app.ui.ActivityObserver
import app.ui3.ViewExtensions
import com.google.android.material.button.MaterialButtonToggleGroup
import com.gymindia.partner.R
import com.obdazo.ims.features.user.ClientEditProfileActivity
import com.obdazo.ims.model.ErrorCount
import com.obdazo.ims.views.custom.AppTextInputLayout

class ClientEditProfileClickListener(val activity: ClientEditProfileActivity, val action: Int) :
    View.OnClickListener {
    override fun onClick(p0: View?) {
        when (action) {
            0 -> activity.onBackPressed()
            1 -> {

                // Every validator below adds to this one counter, so all failing fields are
                // flagged before the single save decision.
                val error = ErrorCount()
                ViewExtensions.validateFullName(activity.findCachedViewById(R.id.tf_name) as AppTextInputLayout, error)
                ViewExtensions.validateRequired(activity.findCachedViewById(R.id.tf_dob) as AppTextInputLayout, R.string.error_dob, error)
                // The country code is compared as a string: "91" makes the e-mail optional, while
                // a null or any other code such as "44" requires it; a null user throws here.
                if (activity.user!!.countryCode?.equals("91") == true) {
                    // Indian numbers: the e-mail is optional and only checked when filled in
                    val emailLayout = activity.findCachedViewById(R.id.tf_email) as AppTextInputLayout
                    // Validation runs only when textLength reports a positive length, so an empty
                    // e-mail passes.
                    if (FieldValidator.textLength(emailLayout, "tf_email", emailLayout) > 0) ViewExtensions.validateEmail(emailLayout, error)
                } else {
                    ViewExtensions.validateEmail(activity.findCachedViewById(R.id.tf_email) as AppTextInputLayout, error)
                }

                if (!error.hasErrors()) {
                    // The values are written onto the activity's own user object, which is then
                    // sent as the update.
                    val user = activity.user!!
                    user.name = ViewExtensions.getEditTextValue(activity.findCachedViewById(R.id.tf_name) as AppTextInputLayout)
                    user.fatherName = ViewExtensions.getEditTextValue(activity.findCachedViewById(R.id.tf_f_name) as AppTextInputLayout)
                    user.email = ViewExtensions.getEditTextValue(activity.findCachedViewById(R.id.tf_email) as AppTextInputLayout)
                    user.dobString = ViewExtensions.getEditTextValue(activity.findCachedViewById(R.id.tf_dob) as AppTextInputLayout)
                    user.marriageDateString = ViewExtensions.getEditTextValue(activity.findCachedViewById(R.id.tf_dom) as AppTextInputLayout)


                    // Each toggle group needs a checked button, because the stored value is read
                    // from that button's tag as a string.
                    user.gender = activity.findViewById<Button>((activity.findCachedViewById(R.id.genderToggle) as MaterialButtonToggleGroup).checkedButtonId).tag.toString()
                    user.relationshipStatus = activity.findViewById<Button>((activity.findCachedViewById(R.id.relationshipToggle) as MaterialButtonToggleGroup).checkedButtonId).tag.toString()

                    user.mobile = null
                    // The dropdown text is matched to a loaded item by display text. For example,
                    // text "Veg" with value "3" gives 3, while no match or a non-numeric value
                    // keeps the user's current diet category id.
                    val temp = (activity.findCachedViewById(R.id.tf_diet_cat_spinner) as AutoCompleteTextView).text.toString()
                    val dditemVo = activity.items.firstOrNull { it.text == temp }
                    val id = dditemVo?.value?.toIntOrNull() ?: activity.user!!.dietCategoryId
                    user.dietCategoryId = id

                    val viewModel = activity.userViewModel
                    val userVo = activity.user!!
                    val data = MutableLiveData<Any?>()
                    // The update runs in the view model's coroutine scope, and its result is
                    // posted to data.
                    FlowUtils.launch(FlowUtils.scopeOf(viewModel), null, ClientUpdateLambda(viewModel, userVo, data, null), 3)
                    // Observing after the launch still receives the result, because LiveData hands
                    // its latest value to a newly active observer.
                    data.observe(activity, ActivityObserver(activity, 18))
                }
            }
            // Codes 2 and 3 share one picker that writes into the given field's EditText, so each
            // layout must contain an EditText.
            2 -> activity.showDobPicker((activity.findCachedViewById(R.id.tf_dob) as AppTextInputLayout).editText!!)
            3 -> activity.showDobPicker((activity.findCachedViewById(R.id.tf_dom) as AppTextInputLayout).editText!!)
            4 -> {
                // Categories are requested only while none are loaded, so repeated taps after
                // loading do nothing; the result goes to an observer given this dropdown.
                if (activity.items.isEmpty()) {
                    val completeTextView = activity.findCachedViewById(R.id.tf_diet_cat_spinner) as AutoCompleteTextView
                    activity.dietViewModel.requestDiets().observe(activity, GymInfoObserver(4, completeTextView, activity))
                }
            }
            else -> {
                // The chooser is limited to a 200 by 200 crop, a maximum width and height of 200,
                // and 512 KB.
                val picker = PickerLauncher.from(activity)
                picker.setCropRatio(200f, 200f)
                picker.setMaxSizeKb(512)
                picker.maxWidth = 200
                picker.maxHeight = 200
                picker.showChooser()

            }
        }
    }
}
