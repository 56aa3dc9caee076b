/*
 * Handles the clicks on the add-batch screen, with the constructor's action choosing the job: go
 * back, validate and submit the batch, or open a time picker for the start or end time. Submitting
 * reads the three text fields and the activity's startTime and endTime calendars. The activity's
 * view model sends the batch, and ActivityResultHandler observes the result. Each picker reports
 * its chosen time through a BatchTimeClickListener.
 */
package app.ui

import android.view.View
import app.diet.ActivityResultHandler
import app.ui3.getEditTextValue
import app.ui3.showAlert
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import com.gymindia.partner.R
import com.obdazo.ims.features.user.AddBatchActivity
import com.obdazo.ims.model.BatchVo
import com.obdazo.ims.views.custom.AppTextInputLayout
import app.validation.FieldValidator
import java.util.Calendar

class AddBatchClickListener(
	val activity: AddBatchActivity,
	val action: Int,
) : View.OnClickListener {

	override fun onClick(view: View) {
		when (action) {
			0 -> activity.onBackPressed()
			1 -> {
				val nameLayout = activity.findChildView(R.id.tf_name) as AppTextInputLayout
				val startLayout = activity.findChildView(R.id.tf_start_time) as AppTextInputLayout
				val endLayout = activity.findChildView(R.id.tf_end_time) as AppTextInputLayout
				// Checks run in order and stop at the first failure, so only one field shows an
				// error per click. An empty name hides any problem in the time fields.
				when {
					FieldValidator.textLength(
						nameLayout, "tf_name", nameLayout
					) == 0 -> nameLayout.setError("Enter name")

					FieldValidator.textLength(
						startLayout, "tf_start_time", startLayout
					) == 0 -> startLayout.setError("Select time")

					FieldValidator.textLength(
						endLayout, "tf_end_time", endLayout
					) == 0 -> endLayout.setError("Select time")
					// Compares the activity's calendars, not the field text. The check is strict,
					// so equal start and end times pass; start 10:00 with end 09:00 shows the
					// alert.
					activity.startTime.timeInMillis > activity.endTime.timeInMillis -> {
						activity.showAlert("End time should be greater than Start time")
					}

					else -> {
						BatchVo().apply {
							batchName = (activity.findChildView(R.id.tf_name) as AppTextInputLayout).getEditTextValue()
							// The field holds only a time, so a fixed date prefix is added; "10:30
							// AM" becomes "01-01-2000 10:30 AM".
							startTime =
								"01-01-2000 " + (activity.findChildView(R.id.tf_start_time) as AppTextInputLayout).getEditTextValue()
							endTime =
								"01-01-2000 " + (activity.findChildView(R.id.tf_end_time) as AppTextInputLayout).getEditTextValue()
							// Copies the token of the batch held by the activity, if there is one,
							// onto the new value object.
							token = activity.batch?.token
							activity.viewModel.submitBatch(this)
								.observe(activity, ActivityResultHandler(activity, 9))
						}
					}
				}
			}

			2 -> {
				// The picker starts at startTime's 24-hour HOUR_OF_DAY (14 shows as 2 PM on the
				// 12-hour clock) and only reports back when confirmed.
				MaterialTimePicker.Builder()
					.setTimeFormat(TimeFormat.CLOCK_12H)
					.setHour(activity.startTime.get(Calendar.HOUR_OF_DAY))
					.setMinute(activity.startTime.get(Calendar.MINUTE))
					.setTitleText(activity.title)
					.build()
					.apply {
						// Flag 0 marks this picker as the start-time one; the end-time picker
						// below passes 1.
						addOnPositiveButtonClickListener(
							BatchTimeClickListener(
								this@AddBatchClickListener.activity,
								this,
								0
							)
						)
					}
					.show(
						activity.supportFragmentManager,
						"t00"
					)
			}

			else -> {
				MaterialTimePicker.Builder()
					.setTimeFormat(TimeFormat.CLOCK_12H)
					.setHour(activity.endTime.get(Calendar.HOUR_OF_DAY))
					.setMinute(activity.endTime.get(Calendar.MINUTE))
					.setTitleText(activity.title)
					.build()
					.apply {
						addOnPositiveButtonClickListener(
							BatchTimeClickListener(
								this@AddBatchClickListener.activity,
								this,
								1
							)
						)
					}
					.show(
						activity.supportFragmentManager,
						"t0q"
					)
			}
		}
	}
}
