/*
 * Handles clicks on the gym location screen: 0 goes back, 1 asks the activity to check location
 * settings, and any other action saves the gym's position. Saving reads the activity's
 * lastLocation. It stops with a message when no location is known yet or when the location comes
 * from a mock provider. Otherwise it writes latitude, longitude, the slider radius and the address
 * into the session's gym info, or into a new GymInfoVo when none exists. The update goes through
 * the view model, and GymInfoObserver receives the result together with the activity and the
 * edited object.
 */
package app.ui

import android.location.Location
import android.view.View
import app.ui3.ViewExtensions
import com.google.android.material.slider.Slider
import com.gymindia.partner.R
import com.obdazo.ims.features.user.GymLocationActivity
import com.obdazo.ims.features.user.UserViewModel
import com.obdazo.ims.model.GymInfoVo
import com.obdazo.ims.views.custom.AppTextInputLayout

class GymLocationClickListener(
    val activity: GymLocationActivity,
    val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        if (action == 0) {
            activity.onBackPressed()
        } else if (action == 1) {
            activity.checkLocationSettings()
        } else {
            val location: Location? = activity.lastLocation
            if (location == null) {
                ViewExtensions.showToast(activity, "Please wait.. getting location")
            } else if (location.isFromMockProvider()) {
                ViewExtensions.showAlert(activity, "Ahh!! Fake location detected")
            } else {
                val userSession = activity.userSession
                val currentInfo = userSession.gymInfo
                val gymInfo: GymInfoVo
                if (currentInfo != null) {
                    gymInfo = currentInfo
                } else {
                    gymInfo = GymInfoVo()
                }

                val location1 = activity.lastLocation
                gymInfo.lat = location1!!.latitude

                val location2 = activity.lastLocation
                gymInfo.long = location2!!.longitude

                val slider = activity.findViewById<Slider>(R.id.slider)
                // The slider's float value is truncated to a whole-number radius, so 150.7 becomes
                // 150.
                gymInfo.radius = slider.value.toInt()

                val addressLayout = activity.findViewById<AppTextInputLayout>(R.id.tf_address)
                val addressText = ViewExtensions.getEditTextValue(addressLayout)
                gymInfo.address = addressText

                val viewModel: UserViewModel = activity.viewModel
                val observer = GymInfoObserver(11, activity, gymInfo)
                viewModel.updateGymInfo(gymInfo).observe(activity, observer)
            }
        }
    }
}
