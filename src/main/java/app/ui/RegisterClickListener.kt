/*
 * Handles the two actions of the first registration step: 0 validates the form and stores its
 * values, and any other action manages the gym logo. Validation covers the gym name, the full
 * name, the password rules and a repeat password that must match the first. Only when no errors
 * were counted does it fill the session's temporary user with the name, password and gym info,
 * save it, and open the next registration screen. The logo action offers upload or removal when a
 * logo is already set, and otherwise opens the image chooser directly.
 */
package app.ui

import android.view.View
import app.dialog.AlertDialogBuilder
import app.dialogs.MultiClickListener
import app.imagepicker.CropImage as ImageChooser
import app.ui3.ViewExtensions
import com.gymindia.partner.R
import com.obdazo.ims.features.user.RegisterActivity1
import com.obdazo.ims.features.user.RegisterActivity2
import com.obdazo.ims.model.ErrorCount
import com.obdazo.ims.model.GymInfoVo
import com.obdazo.ims.model.UserVo
import com.obdazo.ims.views.custom.AppTextInputLayout

class RegisterClickListener(
    val activity: RegisterActivity1,
    val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        if (action == 0) {
            val errorCount = ErrorCount()
            var layout = activity.findViewById<AppTextInputLayout>(R.id.tf_gym_name)
            ViewExtensions.validateRequired(layout, R.string.error_value, errorCount)
            layout = activity.findViewById<AppTextInputLayout>(R.id.tf_name)
            ViewExtensions.validateFullName(layout, errorCount)
            layout = activity.findViewById<AppTextInputLayout>(R.id.tf_password)
            ViewExtensions.validatePassword(layout, errorCount)
            layout = activity.findViewById<AppTextInputLayout>(R.id.tf_password2)
            val passwordLayout = activity.findViewById<AppTextInputLayout>(R.id.tf_password)
            // The repeat field is compared with the raw text of the first password field, before
            // any processing.
            ViewExtensions.validateMatches(layout, R.string.error_password_same, errorCount, ViewExtensions.getEditTextValue(passwordLayout))

            if (!errorCount.hasErrors()) {
                val userSession = activity.userSession
                // tempUser is non-null asserted, so a temporary user must already be saved in the
                // session before this screen submits.
                val item: UserVo = userSession.tempUser!!
                layout = activity.findViewById<AppTextInputLayout>(R.id.tf_name)
                item.name = ViewExtensions.getEditTextValue(layout)

                layout = activity.findViewById<AppTextInputLayout>(R.id.tf_password)
                item.password = ViewExtensions.getHashedText(layout)

                var gymInfo = item.gymInfoVo
                // Existing gym info is reused when present, so its other fields are kept and only
                // the gym name and logo are overwritten.
                val info = gymInfo ?: GymInfoVo()

                layout = activity.findViewById<AppTextInputLayout>(R.id.tf_gym_name)
                info.gymName = ViewExtensions.getEditTextValue(layout)

                info.logoImage = activity.gymLogoUrl

                item.gymInfoVo = info
                userSession.saveTempUser(item)
                activity.openScreen(RegisterActivity2::class.java)
            }
        } else {
            if (activity.gymLogoUrl != null) {
                val gymOptions = arrayOf<CharSequence>("Upload New Logo", "Remove Logo")
                val multiListener = MultiClickListener(activity, 22)
                val builder = AlertDialogBuilder(activity)
                builder.setTitle("Logo")
                builder.setItems(gymOptions, multiListener)
                builder.setNegativeButton("Dismiss", DismissListener(15))
                builder.show()
            } else {
                val picker = ImageChooser.with(activity)
                picker.setMaxSizeKb(512)
                picker.showChooser()
            }
        }
    }
}
