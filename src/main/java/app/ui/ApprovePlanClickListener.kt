/*
 * Handles taps on the plan-approval screen, with each instance's action code choosing what a tap
 * does. Code 0 goes back. Code 1 submits the order, or first asks for confirmation when the start
 * date is before today. Code 2 opens a date picker for the start date. Code 3 checks the remark
 * and asks before cancelling the request. Any other code unlocks the received-amount field.
 * Confirmed steps go to ApprovePlanClickListener2 with its own codes 0 and 1.
 */
package app.ui

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.view.View
import android.widget.Button
import android.widget.EditText
import app.dialog.AlertDialogBuilder
import app.navigation.AppUtils
import app.ui3.CancelClickListener
import app.ui3.getTrimmedText
import app.ui3.hide
import app.validation.FieldValidator
import com.gymindia.partner.R
import com.obdazo.ims.features.user.ApprovePlanOrderActivity
import com.obdazo.ims.views.custom.AppTextInputLayout
import java.util.Calendar

class ApprovePlanClickListener(
    private val activity: ApprovePlanOrderActivity,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when(action){
            0 -> {
                activity.onBackPressed()
            }
            1 -> {
                // Both calendars go through setStartOfDay before the comparison, so a start
                // earlier today is not treated as past.
                val todayCalendar = Calendar.getInstance()
                AppUtils.setStartOfDay(todayCalendar)
                val today = todayCalendar?.timeInMillis ?: 0L
                val startTime = activity.startTime
                AppUtils.setStartOfDay(startTime)
                // A null start time becomes 0, which is below any current day value, so it always
                // leads to the confirmation dialog.
                val fromDate = startTime?.timeInMillis ?: 0L
                // For example, a start date of yesterday gives fromDate < today and shows the
                // dialog, while today's date gives equal values and submits at once.
                if (fromDate < today){
                    // The positive button reuses the submit button's own label, and its action
                    // goes to ApprovePlanClickListener2 with code 0.
                    AlertDialog.Builder(activity).setTitle("Confirmation!").setCancelable(false).setMessage("Plan is starting in past date")
                        .setPositiveButton((activity.findCachedViewById(R.id.btnSubmit) as Button).text, ApprovePlanClickListener2(activity,0))
                        .setNeutralButton("Change Date", CancelClickListener(20)).show()
                }else{
                    activity.submitOrder()
                }
            }
            2 -> {
                val calendar = activity.startTime
                val editText = v as EditText
                synchronized(activity){
                    // The picker opens at the date held in activity.startTime;
                    // CalendarDateListener2 receives that calendar, the tapped field and code 1.
                    DatePickerDialog(activity, CalendarDateListener2(calendar,editText,activity,1),
                        calendar[Calendar.YEAR], calendar[Calendar.MONTH],
                        calendar[Calendar.DAY_OF_MONTH]).show()
                }

            }
            3 -> {
                val input = activity.findCachedViewById(R.id.tf_remark) as AppTextInputLayout
                // A validation result of 0 marks the field with an error and stops here, so no
                // dialog opens without a remark.
                if (FieldValidator.validate(input, "tf_remark", input) == 0) {
                    input.error = "Enter remark"
                } else {
                    val builder = AlertDialogBuilder(activity)
                    builder.setTitle("Confirmation!")
                    builder.setMessage("Do you really want to cancel plan request?")
                    builder.setPositiveButton("Yes", ApprovePlanClickListener2(activity,1))
                    builder.setNegativeButton("No", CancelClickListener(21))
                    builder.show()
                }
            }
            else -> {
                (activity.findCachedViewById(R.id.tf_received_amount) as AppTextInputLayout).isEnabled = true
                // The tapped view hides itself once the amount field is enabled, so it cannot be
                // tapped again.
                v.hide()
                val editText = (activity.findCachedViewById(R.id.tf_received_amount) as AppTextInputLayout).editText
                if (editText != null) {
                    editText.requestFocus()
                    // The caret goes to the end of the trimmed text, and 500 ms later focus is
                    // requested again through FocusEditTextRunnable.
                    editText.setSelection(editText.getTrimmedText().length)
                    editText.postDelayed(FocusEditTextRunnable(editText, 1), 500)
                }

            }
        }
    }
}
