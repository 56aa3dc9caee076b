/*
 * Click handler for the edit-profile screen: mode 0 goes back, and any other mode validates the
 * name, mobile and email fields. Only when every check passes does it build a user from them and
 * save it through the view model, with the result observed on the activity.
 */
package app.ui

import android.view.View
import app.diet.ActivityResultHandler
import app.ui3.getEditTextValue
import app.ui3.validateEmail
import app.ui3.validateFullName
import app.ui3.validateMobile
import com.gymindia.partner.R
import com.obdazo.ims.features.user.EditProfileActivity
import com.obdazo.ims.model.ErrorCount
import com.obdazo.ims.model.UserVo
import com.obdazo.ims.views.custom.AppTextInputLayout

class EditProfileClickListener(private val activity: EditProfileActivity, private val mode: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> activity.onBackPressed()
            else -> {

        // One ErrorCount is shared by all three validators, so a single check afterwards covers
        // every field.
        val errCount = ErrorCount()
        activity.findViewById<AppTextInputLayout>(R.id.tf_name).validateFullName(errCount)
        activity.findViewById<AppTextInputLayout>(R.id.tf_mobile).validateMobile(0, errCount)
        activity.findViewById<AppTextInputLayout>(R.id.tf_email).validateEmail(errCount)
        if (errCount.hasErrors().not()) {
            val userVo = UserVo()
            userVo.name = activity.findViewById<AppTextInputLayout>(R.id.tf_name).getEditTextValue()
            userVo.mobile = activity.findViewById<AppTextInputLayout>(R.id.tf_mobile).getEditTextValue()
            userVo.email = activity.findViewById<AppTextInputLayout>(R.id.tf_email).getEditTextValue()
            // The token is not on the form, so it is taken from the activity's current user.
            userVo.token = activity.userVo.token
            val vModel = activity.viewModel.value
            vModel.saveUser(userVo).observe(activity, ActivityResultHandler(activity, 25))
        }
            }
        }
    }
}
