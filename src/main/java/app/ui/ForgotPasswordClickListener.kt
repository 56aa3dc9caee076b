/*
 * Drives the forgot-password screen's buttons. Action 0 checks the new password and its
 * confirmation into one ErrorCount. Only when nothing failed does it build a UserVo from the
 * mobile and token in the activity's extra plus the hashed new password. It then sends that UserVo
 * to passwordReset and finishes the activity once handleResult accepts the outcome. Any other
 * action goes back.
 */
package app.ui

import app.ui3.getEditTextValue
import app.ui3.getHashedText
import app.ui3.showToast
import app.ui3.validateMatches
import app.ui3.validatePassword
import com.gymindia.partner.R
import com.obdazo.ims.features.user.ForgotPasswordActivity
import com.obdazo.ims.model.ErrorCount
import com.obdazo.ims.model.UserVo
import com.obdazo.ims.views.custom.AppTextInputLayout

class ForgotPasswordClickListener(
    private val activity: ForgotPasswordActivity,
    private val action: Int
    ) : android.view.View.OnClickListener {

    override fun onClick(view: android.view.View) {
        when (action) {
            0 -> run {
                val errors = ErrorCount()
                val layout = activity.findViewById<AppTextInputLayout>(R.id.tf_new_password)
                layout.validatePassword(errors)

                // layout3 is the same new-password field as layout, so the confirmation is
                // compared against the first entry.
                val layout2 = activity.findViewById<AppTextInputLayout>(R.id.tf_new_password2)
                val layout3 = activity.findViewById<AppTextInputLayout>(R.id.tf_new_password)
                layout2.validateMatches(R.string.error_password, errors, layout3.getEditTextValue())
                if (!errors.hasErrors()) {
                    // A non-String extra, or one with no colon, throws inside this block and ends
                    // in the toast below instead of a request.
                    try {
                        // extra holds "mobile:token"
                        val str3 =
                            (activity.getExtraSerializable() as String)
                                .split(":")

                        val userVo = UserVo().apply {
                            token = str3[1]
                            mobile = str3[0]
                            val textInputLayout = activity.findViewById<AppTextInputLayout>(
                                R.id.tf_new_password
                            )
                            password = textInputLayout.getHashedText()
                        }
                        // The observer is bound to the activity's lifecycle, so a result arriving
                        // after the screen is destroyed is not delivered.
                        activity.viewModel.value.passwordReset(userVo)
                            .observe(activity, { result ->
                                activity.handleResult(result) { data ->
                                    activity.finish()
                                }
                            })
                    } catch (err: Exception) {
                        activity.showToast(err.localizedMessage)
                    }
                }
                Unit
            }
            else -> {
                activity.onBackPressed()
            }
        }
    }

}
