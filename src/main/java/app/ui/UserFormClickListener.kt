/*
 * Handles taps on the basic-info step of the user form, chosen by action. Submitting runs the
 * name, password and diet checks into one ErrorCount. Only when there are no errors does it copy
 * the form into the fragment's current user, save it and move the stepper to step 3. Other actions
 * open a square image picker for the profile picture or load the diet list for the dropdown.
 */
package app.ui

import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import com.google.android.material.button.MaterialButtonToggleGroup
import com.gymindia.partner.R
import com.obdazo.ims.model.ErrorCount
import com.obdazo.ims.views.custom.AppTextInputLayout
import app.imagepicker.ImagePicker as ImagePickerBuilder
import app.ui3.editTextValue
import app.ui3.trimmedText
import app.ui3.validateFullName
import app.ui3.validatePassword

class UserFormClickListener(
    val fragment: UserBasicInfoFragment,
    val action: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                // One ErrorCount is shared by all the checks, so every invalid field shows its
                // error after a single tap.
                val errors = ErrorCount()
                (fragment.findViewCached(R.id.tf_name) as AppTextInputLayout).validateFullName(errors)
                (fragment.findViewCached(R.id.tf_password) as AppTextInputLayout).validatePassword(
                    errors
                )
                with((fragment.findViewCached(R.id.tf_diet_cat_spinner) as AutoCompleteTextView)) {
                    if (trimmedText.isEmpty()) {
                        (fragment.findViewCached(R.id.tf_diet_cat) as AppTextInputLayout).error =
                            "Select Diet Intake"; errors.addError()
                    }
                }
                if (!errors.hasErrors()) {
                    val vo = fragment.getCurrentUser()
                    // Gender is the tag of the checked toggle button; the safe calls leave it null
                    // when no button view is found or the button has no tag.
                    vo.gender = fragment.contentView
                        ?.findViewById<Button>(
                            (fragment.findViewCached(R.id.genderToggle) as MaterialButtonToggleGroup)
                                .checkedButtonId
                        )?.tag?.toString()
                    vo.name = (fragment.findViewCached(R.id.tf_name) as AppTextInputLayout).editTextValue
                    vo.password =
                        (fragment.findViewCached(R.id.tf_password) as AppTextInputLayout).editTextValue
                    vo.profileImage = fragment.imageUrl
                    vo.dietCategoryName =
                        (fragment.findViewCached(R.id.tf_diet_cat_spinner) as AutoCompleteTextView).trimmedText
                    // The diet id comes from the item whose text equals the spinner text, parsed
                    // as an Int; no match or a non-numeric value gives 0.
                    vo.dietCategoryId =
                        (fragment.items.firstOrNull {
                            it.text == (fragment.findViewCached(R.id.tf_diet_cat_spinner)
                                    as AutoCompleteTextView).text.toString()
                        })?.value?.toIntOrNull() ?: 0
                    fragment.saveUser(vo)
                    fragment.stepper.goToStep(3)
                }
            }
            1 -> {
                val ip = ImagePickerBuilder(fragment)
                ip.setCropRatio(200f, 200f)
                ip.setMaxSizeKb(512)
                ip.maxWidth = 200
                ip.maxHeight = 200
                ip.showChooser()
            }
            else -> {
                // Diets are requested only while the list is empty; once the list is loaded, this
                // tap does nothing here.
                if (fragment.items.isEmpty())
                    fragment.dietViewModel.requestDiets().observe(
                        fragment.viewLifecycleOwner,
                        DropdownDataObserver(
                            6,
                            fragment.findViewCached(R.id.tf_diet_cat_spinner)
                                    as AutoCompleteTextView,
                            fragment
                        ))
            }
        }
    }
}
