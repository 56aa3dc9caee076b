/*
 * Copies the hour and minute chosen in a time picker into the activity's start or end Calendar and
 * writes the formatted time into the matching text field. Index 0 sets the start time and also
 * moves the end time to one hour after it; any other index sets only the end time.
 */
package app.ui

import android.view.View
import app.navigation.AppUtils
import app.validation.FieldValidator
import com.google.android.material.timepicker.MaterialTimePicker
import com.gymindia.partner.R
import com.obdazo.ims.features.user.AddBatchActivity
import com.obdazo.ims.views.custom.AppTextInputLayout
import java.util.Calendar

class BatchTimeClickListener(
    val activity: AddBatchActivity,
    val timePicker: MaterialTimePicker,
    val index: Int
): View.OnClickListener {
    override fun onClick(v: View?) {
        with(activity) {
            when(index){
                0 -> {
                    AddBatchActivity.defaultCode
                    // The Calendar is updated before the field lookup, so it changes even when the
                    // field has no edit text to show it.
                    startTime.set(Calendar.HOUR_OF_DAY, timePicker.hour % 24)
                    startTime.set(Calendar.MINUTE, timePicker.minute)
                    val tfStartTime = findViewById<AppTextInputLayout>(R.id.tf_start_time)
                    tfStartTime.editText?.let {
                        FieldValidator.setFormattedTime(
                            startTime,
                            AppUtils.timeFormat,
                            it
                        )
                    }

                    // The end defaults to one hour after the picked start with the same minute,
                    // e.g. 9:30 gives an end of 10:30; a picked hour of 23 passes 24 to the
                    // Calendar.
                    val endAddedOneHour = (timePicker.hour % 24) + 1
                    endTime.set(Calendar.HOUR_OF_DAY, endAddedOneHour)
                    endTime.set(Calendar.MINUTE, timePicker.minute)
                    val tfEndTime = findViewById<AppTextInputLayout>(R.id.tf_end_time)
                    tfEndTime.editText?.let {
                        FieldValidator.setFormattedTime(endTime, AppUtils.timeFormat, it)

                    }
                }

                else -> {
                    AddBatchActivity.defaultCode
                    // Only the end changes here, so an end earlier than the start is not checked
                    // on this path.
                    endTime.set(Calendar.HOUR_OF_DAY, timePicker.hour % 24)
                    endTime.set(Calendar.MINUTE, timePicker.minute)
                    val tfEndTime = findViewById<AppTextInputLayout>(R.id.tf_end_time)
                    tfEndTime.editText?.let {
                        FieldValidator.setFormattedTime(endTime, AppUtils.timeFormat, it)

                    }
                }
            }
        }
    }
}
