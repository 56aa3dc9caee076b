/*
 * Validates and saves the gym contact's name and mobile number; action 0 only goes back. Both
 * fields are checked against one ErrorCount. The values are then written onto the session's gym
 * info, or a new GymInfoVo, and sent through the view model.
 */
package app.ui

import android.view.View
import app.ui3.getEditTextValue
import app.ui3.validateMobile
import app.ui3.validateRequired
import com.gymindia.partner.R
import com.obdazo.ims.features.user.GymContactActivity
import com.obdazo.ims.model.ErrorCount
import com.obdazo.ims.model.GymInfoVo
import com.obdazo.ims.views.custom.AppTextInputLayout

class GymContactClickListener(
	val activity: GymContactActivity,
	val action: Int,
) : View.OnClickListener {

	override fun onClick(view: View) {
		when (action) {
			0 -> activity.onBackPressed()
			else -> {
				activity.apply {
					// The same counter collects errors from both checks, so both fields can show
					// errors at once.
					val errorCount = ErrorCount()
					(findChildView(R.id.tf_name) as AppTextInputLayout).validateRequired(R.string.error_full_name, errorCount)
					// The mobile check uses the user's country code, or 0 when there is no user or
					// code.
					val countryCode = userSession.user?.countryCode?.toInt() ?: 0
					(findChildView(R.id.tf_phone) as AppTextInputLayout).validateMobile(countryCode, errorCount)
					if (!errorCount.hasErrors()) {
						// When the session already holds gym info, that object is changed in place
						// before the update is sent.
						val userVo = userSession.gymInfo ?: GymInfoVo()
						userVo.contactName = (findChildView(R.id.tf_name) as AppTextInputLayout).getEditTextValue()
						userVo.contactMobile = (findChildView(R.id.tf_phone) as AppTextInputLayout).getEditTextValue()
						viewModel.updateGymInfo(userVo)
							.observe(this, CallbackDispatcher(9, activity, userVo))
					}
				}
			}
		}
	}
}
