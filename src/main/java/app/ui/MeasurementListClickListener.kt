/*
 * Click handler for the measurement list, with the action chosen by the mode given at
 * construction.
 */
package app.ui

import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import com.gymindia.partner.R
import com.obdazo.ims.features.user.AddMeasurementActivity
import com.obdazo.ims.features.user.MeasurementListActivity
import com.obdazo.ims.model.MeasurementDataVo

class MeasurementListClickListener(private val activity: MeasurementListActivity, private val mode: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> activity.onBackPressed()
            // Mode 1 opens AddMeasurementActivity with a new, empty MeasurementDataVo; any mode
            // other than 0 or 1 clears the search box.
            1 -> activity.openScreenWithParcel(AddMeasurementActivity::class.java, MeasurementDataVo())
            else -> activity.findViewById<AppCompatEditText>(R.id.etSearchBox).setText("")
        }
    }
}
