/*
 * Handles taps on the gym profile screen by action code: 0 goes back, 5 opens the image cropper,
 * and the other codes open the matching gym settings screen.
 */
package app.ui

import android.view.View
import com.obdazo.ims.features.user.AddUPIActivity
import com.obdazo.ims.features.user.GymChargesActivity
import com.obdazo.ims.features.user.GymContactActivity
import com.obdazo.ims.features.user.GymGSTINActivity
import com.obdazo.ims.features.user.GymLocationActivity
import com.obdazo.ims.features.user.GymProfileActivity
import com.obdazo.ims.features.user.GymQRActivity
import com.obdazo.ims.features.user.SubPlanPriceActivity

class GymProfileClickListener(private val activity: GymProfileActivity, private val action: Int) : View.OnClickListener {
	override fun onClick(view: View) {
		when (action) {
			0 -> {
				activity.onBackPressed()
			}
			1 -> {
				// The location, contact, GSTIN and charges screens set firstStart before opening.
				// The QR, UPI and plan price screens do not.
				activity.firstStart = true
				activity.openScreen(GymLocationActivity::class.java)
			}
			2 -> {
				activity.openScreen(GymQRActivity::class.java)
			}
			3 -> {
				activity.openScreen(AddUPIActivity::class.java)
			}
			4 -> {
				activity.openScreen(SubPlanPriceActivity::class.java)
			}
			5 -> {
				val builder = app.imagepicker.CropImage.with(activity)
				// Gives the cropper builder 512 as its maximum size in kilobytes, then starts it.
				builder.setMaxSizeKb(512)
				builder.start()
			}
			6 -> {
				activity.firstStart = true
				activity.openScreen(GymContactActivity::class.java)
			}
			7 -> {
				activity.firstStart = true
				activity.openScreen(GymGSTINActivity::class.java)
			}
			else -> {
				activity.firstStart = true
				activity.openScreen(GymChargesActivity::class.java)
			}
		}
	}
}
