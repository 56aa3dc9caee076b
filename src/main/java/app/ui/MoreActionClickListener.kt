/*
 * Dispatches the clicks on the discount form's dates and navigation to AddDiscountFragment3 or its
 * hosting activity.
 */
package app.ui

import android.view.View
import android.widget.EditText
import com.obdazo.ims.features.user.AddDiscountActivity
import java.util.Calendar
import java.util.TimeZone

// kind: 0 = pick start date, 1 = pick end date, 2 = submit, any other = previous page
class MoreActionClickListener(private val fragment: AddDiscountFragment3, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        if (kind == 0) {
            // Today's time fields are zeroed and the zone is switched to UTC before timeInMillis
            // is read. That value is passed to showDatePicker together with the start Calendar.
            val today = Calendar.getInstance()
            today.set(Calendar.HOUR_OF_DAY, 0)
            today.set(Calendar.MINUTE, 0)
            today.set(Calendar.SECOND, 0)
            today.set(Calendar.MILLISECOND, 0)
            today.timeZone = TimeZone.getTimeZone("UTC")
            // The cast means this listener must be attached to an EditText for kinds 0 and 1.
            fragment.showDatePicker(fragment.startTime, v as EditText, today.timeInMillis)
            return
        }
        if (kind == 1) {
            // The end picker gets the start Calendar's millis in the same argument where the start
            // picker gets today, so the chosen start date affects the end picker.
            fragment.showDatePicker(fragment.endTime, v as EditText, fragment.startTime.timeInMillis)
            return
        }
        if (kind != 2) {
            // If the fragment is not attached to an AddDiscountActivity, the click does nothing.
            val activity = fragment.activity as? AddDiscountActivity
            if (activity != null) {
                activity.goToPreviousPage()
                return
            }
            return
        }
        fragment.submitDiscount()
        return
    }
}
