/*
 * Applies a confirmed MaterialDatePicker selection to its target, with kind deciding the target.
 * Kind 0 expects a DateRangeSheet and a range selection. Any other kind expects an
 * AttUserListActivity and a single-day selection.
 */
package app.sheet

import androidx.appcompat.widget.AppCompatTextView
import app.navigation.AppUtils
import androidx.core.util.Pair
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener
import com.gymindia.partner.R
import com.obdazo.ims.features.user.AttUserListActivity
import app.util.setPickedDay
import java.util.Calendar
import java.util.Date

class SelectionChangeListener: MaterialPickerOnPositiveButtonClickListener<Any?> {

    @JvmField
    val kind: Int
    @JvmField
    val target: Any

    constructor(target: Any, kind: Int) {
        this.kind = kind
        this.target = target
    }

    override fun onPositiveButtonClick(selection: Any?) {
        when(kind) {
            0 -> {
                val sheet = target as DateRangeSheet
                // The range arrives as epoch millis; each end is formatted into its field only
                // when it is non-null, so a missing end leaves that field's old text.
                val it = selection as Pair<*, *>
                val sd = sheet.rootView!!.findViewById<AppCompatTextView>(R.id.startDate)
                val first = it.first as Long?
                if(first != null) {
                    sd.text = AppUtils.dateFormat.format(Date(first))
                }

                val ed = sheet.rootView!!.findViewById<AppCompatTextView>(R.id.endDate)
                val second = it.second as Long?
                if(second != null) {
                    ed.text = AppUtils.dateFormat.format(Date(second))
                }
            }
            else -> {
                val activity = target as AttUserListActivity
                // A single-day picker delivers its selection as a Long of epoch millis, which this
                // cast requires.
                val it = selection as Long
                // The picked day goes into the activity's calendar before the users are
                // reloaded, so the reload sees the new date. The picker returns UTC midnight of
                // that day.
                activity.calendar.setPickedDay(it)
                activity.loadUsers()
            }
        }
    }

}
