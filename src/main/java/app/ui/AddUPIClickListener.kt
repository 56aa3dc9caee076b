/*
 * Handles taps on the UPI screen, choosing behaviour by the action code fixed at construction: 0
 * goes back, 1 validates the name and UPI fields and saves them into the gym info, and any other
 * code starts a barcode scan.
 */
package app.ui

import android.view.View
import app.components.CallbackDispatcher
import app.ui3.inputText
import app.ui3.validateRequired
import com.google.zxing.integration.android.IntentIntegrator
import com.gymindia.partner.R
import com.gymindia.partner.R.id as ViewIdRes
import com.obdazo.ims.features.user.AddUPIActivity
import com.obdazo.ims.model.ErrorCount
import com.obdazo.ims.model.GymInfoVo
import com.obdazo.ims.views.custom.AppTextInputLayout
import java.util.regex.Pattern

class AddUPIClickListener(private val activity: AddUPIActivity, private val action: Int) : View.OnClickListener {
	override fun onClick(v: View) {
		when (action) {
			0 -> {
				activity.onBackPressed()
			}
			1 -> {
				val errorCount = ErrorCount()
				(activity.findChildView(ViewIdRes.tf_name) as AppTextInputLayout).validateRequired(R.string.error_full_name, errorCount)
				(activity.findChildView(ViewIdRes.tf_upi) as AppTextInputLayout).validateRequired(R.string.error_upi_id, errorCount)
				if (!errorCount.hasErrors()) {
					// Runs only when both required checks passed. The UPI text must match the
					// pattern, so a value like name.1@bank passes, while namebank (no @) sets the
					// field error and nothing is saved.
					if (!Pattern.matches("^[\\w.-]+@[\\w.-]+$", (activity.findChildView(ViewIdRes.tf_upi) as AppTextInputLayout).inputText)) {
						(activity.findChildView(ViewIdRes.tf_upi) as AppTextInputLayout).error = activity.getString(R.string.error_upi_id)
					}
                    else {
						// Uses a new GymInfoVo when the session holds none, then saves it through
						// the view model.
						val gymInfo = activity.userSession.gymInfo ?: GymInfoVo()
						gymInfo.upi = (activity.findChildView(ViewIdRes.tf_upi) as AppTextInputLayout).inputText
						gymInfo.upiAccName = (activity.findChildView(ViewIdRes.tf_name) as AppTextInputLayout).inputText
						activity.viewModel.value.updateGymInfo(gymInfo).observe(activity, CallbackDispatcher(26, activity, gymInfo))
					}
				}
			}
			else -> {
				IntentIntegrator(activity).setOrientationLocked(false).initiateScan()
			}
		}
	}
}
