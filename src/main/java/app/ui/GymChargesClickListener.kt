/*
 * Handles the charges screen: back, or any other action saves the re-registration and registration
 * fees. The values are written onto the session's gym info, or onto a new GymInfoVo when there is
 * none, and the update's live data is observed by DataStateObserver, which gets that same object.
 */
package app.ui

import android.view.View
import app.validation.FieldValidator
import com.gymindia.partner.R
import com.obdazo.ims.features.user.GymChargesActivity
import com.obdazo.ims.model.GymInfoVo
import com.obdazo.ims.views.custom.AppTextInputLayout

class GymChargesClickListener(
    @JvmField val activity: GymChargesActivity,
    @JvmField val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            MODE_BACK -> activity.onBackPressed()
            else -> {
                val gymInfoVo = activity.userSession.gymInfo ?: GymInfoVo()
                val reRegistrationLayout = activity.findCachedViewById(R.id.tf_re_registration_charge) as AppTextInputLayout
                // A null result from FieldValidator is stored as 0 instead of stopping the save.
                gymInfoVo.reRegistrationAmt = FieldValidator.floatValue(reRegistrationLayout, "tf_re_registration_charge", reRegistrationLayout) ?: 0f
                val registrationLayout = activity.findCachedViewById(R.id.tf_registration_charge) as AppTextInputLayout
                gymInfoVo.registrationAmt = FieldValidator.floatValue(registrationLayout, "tf_registration_charge", registrationLayout) ?: 0f

                activity.viewModel.updateGymInfo(gymInfoVo).observe(activity, DataStateObserver(8, activity, gymInfoVo))
            }
        }
    }

    companion object {
        const val MODE_BACK = 0
    }
}
