/*
 * Handles taps on the add-staff screen, with the action given at construction choosing what
 * happens: go back, validate and save a staff member, open the user-group picker, or launch an
 * image picker. Saving checks the fields, then the country code, the mobile number and the user
 * type id, in that order. It stops at the first failure with a toast or alert. Only when every
 * check passes is a UserVo built from the views and activity state and sent to the view model, and
 * AddStaffObserver observes the result.
 */
package app.ui

import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatRadioButton
import app.ui3.getEditTextValue
import app.ui3.getHashedText
import app.ui3.getTrimmedText
import app.ui3.isValidMobile
import app.ui3.showAlert
import app.ui3.showToast
import app.ui3.ViewExtensions.validateEmail
import app.ui3.ViewExtensions.validateFullName
import app.ui3.ViewExtensions.validatePassword
import app.ui3.ViewExtensions.validateRequired
import com.gymindia.partner.R
import com.hbb20.CountryCodePicker
import com.obdazo.ims.features.user.AddStaffActivity
import com.obdazo.ims.model.ErrorCount
import com.obdazo.ims.model.UserVo
import com.obdazo.ims.views.custom.AppTextInputLayout
import imaging.ImagingUtils

/**
 * One instance is attached per control; any action other than 0, 1 or 2 falls through to the image
 * picker branch.
 */
class AddStaffClickListener(private val activity: AddStaffActivity, private val action: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> activity.onBackPressed()

            1 -> {
                // All four validators record into this one shared counter, so each of them runs
                // before the single hasErrors decision.
                val errCount = ErrorCount()
                validateRequired(activity.findCachedViewById(R.id.tf_user_type) as AppTextInputLayout, R.string.error_usertype, errCount)
                validateFullName(activity.findCachedViewById(R.id.tf_name) as AppTextInputLayout, errCount)
                validateEmail(activity.findCachedViewById(R.id.tf_email) as AppTextInputLayout, errCount)
                validatePassword(activity.findCachedViewById(R.id.tf_password) as AppTextInputLayout, errCount)

                if (!errCount.hasErrors()) {
                    // A code of 0 is treated as no country selected, and this check runs first
                    // because the mobile number is validated against this code.
                    if ((activity.findCachedViewById(R.id.ccp) as CountryCodePicker).selectedCountryCodeAsInt == 0) {
                        activity.showToast("Select country code")
                        return
                    }
                    if (!(activity.findCachedViewById(R.id.tf_mobile) as AppCompatEditText).isValidMobile((activity.findCachedViewById(R.id.ccp) as CountryCodePicker).selectedCountryCodeAsInt)) {
                        activity.showToast("Enter valid mobile number")
                        return
                    }
                    // Null or 0 is rejected even when the user-type text passed the required
                    // check, since groupId is taken from this id and not from the text.
                    if(activity.userTypeId == null || activity.userTypeId == 0) {
                        activity.showAlert("Something went wrong")
                        return
                    }

                    val user = UserVo()
                    user.name = (activity.findCachedViewById(R.id.tf_name) as AppTextInputLayout).getEditTextValue()
                    user.email = (activity.findCachedViewById(R.id.tf_email) as AppTextInputLayout).getEditTextValue()
                    user.mobile = (activity.findCachedViewById(R.id.tf_mobile) as AppCompatEditText).getTrimmedText()
                    user.countryCode = (activity.findCachedViewById(R.id.ccp) as CountryCodePicker).selectedCountryCodeAsInt.toString()
                    // The password goes into the UserVo through getHashedText and is not stored as
                    // typed.
                    user.password = (activity.findCachedViewById(R.id.tf_password) as AppTextInputLayout).getHashedText()
                    user.groupName = (activity.findCachedViewById(R.id.tf_user_type) as AppTextInputLayout).getEditTextValue()
                    user.groupId = activity.userTypeId
                    user.isActive = (activity.findCachedViewById(R.id.rActive) as AppCompatRadioButton).isChecked
                    user.token = activity.user?.token
                    user.image = activity.imagePath

                    activity.viewModel.saveUser(user).observe(activity, AddStaffObserver(activity, 0))
                }
            }
            2 -> activity.showUserGroupPicker()
            else -> {
                val builder = ImagingUtils.createPickerBuilder(activity)
                builder.setCropSize(200.0f, 200.0f)
                builder.setMaxFileSize(512)
                builder.maxWidth = 200
                builder.maxHeight = 200
                builder.start()
            }
        }
    }
}
