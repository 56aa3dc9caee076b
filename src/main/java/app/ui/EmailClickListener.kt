/*
 * Click handler for the email editing screen: type 0 goes back, and any other type validates the
 * email field and saves it.
 */
package app.ui

import android.view.View
import app.diet.ActivityResultHandler
import app.ui3.ViewExtensions
import com.gymindia.partner.R
import com.obdazo.ims.features.user.EditEmailActivity
import com.obdazo.ims.model.ErrorCount
import com.obdazo.ims.model.UserVo

class EmailClickListener(
    private val activity: EditEmailActivity,
    private val type: Int,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (type) {
            0 -> activity.onBackPressed()
            else -> {
                val errorCount = ErrorCount()
                ViewExtensions.validateEmail(activity.findViewById(R.id.tf_email), errorCount)
                // Only when validation finds no errors is a UserVo carrying just the new email
                // sent through updateUser. Its result goes to ActivityResultHandler with code 24.
                if (!errorCount.hasErrors()) {
                    activity.viewModel.value.updateUser(UserVo().apply { email = ViewExtensions.getEditTextValue(activity.findViewById(R.id.tf_email)) }).observe(activity, ActivityResultHandler(activity, 24))
                }
            }
        }
    }
}
