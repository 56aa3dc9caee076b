/*
 * Routes clicks on the attendance screen to AttUserActivity, picking the behavior from the action
 * code fixed at construction: go back, reload attendance, open the add-attendance form, or ask to
 * delete one of two dated entries.
 */
package app.ui

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.gymindia.partner.R
import com.obdazo.ims.features.user.AddAttendanceActivity
import com.obdazo.ims.features.user.AttUserActivity

class AttendanceClickListener(
    private val activity: AttUserActivity,
    private val action: Int
    ) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> run {
                activity.onBackPressed()
                Unit
            }
            1 -> run {
                activity.loadAttendance(true)
                Unit
            }
            2 -> run {
                // The activity's own userVo is sent on with its createDateString cleared, and the
                // cleared value stays on that shared object.
                activity.userVo.createDateString = null
                activity.openScreenWithParcel(AddAttendanceActivity::class.java, activity.userVo)
            }
            3 -> run {
                val view1 = activity.findViewById<AppCompatTextView>(R.id.txtDateInfo)
                activity.showDeleteConfirmation(view1)
            }
            else -> {
                val view2 = activity.findViewById<AppCompatTextView>(R.id.txtDateInfo1)
                activity.showDeleteConfirmation(view2)
            }
        }
    }
}
