/*
 * Handles the measurement list's buttons. buttonType 0 goes back; any other value opens
 * AddMeasurementActivity with a measurement for the current user, prefilled from that user's
 * record when one exists.
 */
package app.ui

import android.view.View
import com.google.gson.Gson

import com.obdazo.ims.features.user.AddMeasurementActivity
import com.obdazo.ims.features.user.UserMeasurementListActivity
import com.obdazo.ims.model.MeasurementDataVo

class UserMeasurementClickListener(
    private val activity: UserMeasurementListActivity,
    private val buttonType: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (buttonType) {
            0 -> activity.onBackPressed()
            else -> {
                // user must be set before a click, or the !! throws.
                val currentUser = activity.user!!
                val existing = activity.measurements
                    .firstOrNull { it.clientId == currentUser.clientId }
                // A matched record is copied, so the list's own element keeps its token and id.
                val data = existing?.let { Gson().fromJson(it.toJson2(), MeasurementDataVo::class.java) } ?: MeasurementDataVo().apply {
                    clientId = currentUser.clientId!!
                    custName = currentUser.name
                }
                // Both branches clear token and id, so the parcel never carries the matched
                // record's identifiers.
                data.token = null
                data.id = 0
                activity.openScreenWithParcel(AddMeasurementActivity::class.java, data)
            }
        }
    }
}
