/*
 * Handles clicks on the attendance-entry screen, and the constructor's action picks the behavior:
 * back, date picking, submitting, or, for any other value, a single-select user picker. Submitting
 * checks the client id on the activity's shared data object, copies the date text into it,
 * launches the add task in the view model's scope and observes the returned live data with a
 * result handler bound to the activity. Date picking opens a dialog seeded from the activity's
 * calendar and passes that calendar and the clicked field to CalendarDateListener2.
 */
package app.ui

import android.app.DatePickerDialog
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.lifecycle.MutableLiveData
import app.api.ApiResult
import app.util.FlowUtils
import app.diet.ActivityResultHandler
import app.ui3.ViewExtensions
import com.gymindia.partner.R
import com.obdazo.ims.features.user.AddAttendanceActivity
import com.obdazo.ims.features.user.UserSelectActivity
import com.obdazo.ims.views.custom.AppTextInputLayout
import java.util.Calendar
import java.util.Date

class AddAttendanceClickListener(
    @JvmField val activity: AddAttendanceActivity,
    @JvmField val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            MODE_BACK -> activity.onBackPressed()
            MODE_LOAD -> {
                // A null client id is treated as 0, so both count as no customer selected and
                // nothing is sent.
                if ((activity.mDataVo.clientId ?: 0) == 0) {
                    ViewExtensions.showAlert(activity, "Select Customer")
                } else {
                    // The date is read from the field just before sending, so the request carries
                    // whatever text the field holds at that moment.
                    activity.mDataVo.createDateString = ViewExtensions.textOf(activity.findCachedViewById(R.id.tf_date) as AppTextInputLayout)
                    val viewModel = activity.mViewModel
                    val data = activity.mDataVo
                    val liveData = MutableLiveData<ApiResult>()
                    FlowUtils.launch(FlowUtils.scopeOf(viewModel), null, AddAttendanceTask(viewModel, data, liveData, null), 3)
                    // The observer is attached after the launch; LiveData still delivers a value
                    // set earlier once the activity is active.
                    liveData.observe(activity, ActivityResultHandler(activity, 7))
                }
            }
            MODE_DATE -> {
                val calendar = activity.calendar
                val editText = view as EditText
                synchronized(activity) {
                    val dialog = DatePickerDialog(
                        activity,
                        CalendarDateListener2(calendar, editText, activity, 0),
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)
                    )
                    // Capping the picker at the current time stops future dates from being chosen.
                    dialog.datePicker.maxDate = Date().time
                    dialog.show()
                }
            }
            else -> {
                // Any action other than the three modes lands here and opens the picker with
                // multi-select off, expecting the result in the activity under request code 109.
                val intent = Intent(activity, UserSelectActivity::class.java)
                intent.putExtra("multi-check", false)
                activity.startActivityForResult(intent, 109)
            }
        }
    }

    companion object {
        const val MODE_BACK = 0
        const val MODE_DATE = 1
        const val MODE_LOAD = 2
    }
}
