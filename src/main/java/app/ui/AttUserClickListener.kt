package app.ui

import app.callbacks.NegativeCallback
import app.callbacks.PositiveCallback
import com.obdazo.ims.features.user.AttUserActivity
import androidx.appcompat.widget.AppCompatTextView
import app.navigation.AppUtils
import app.ui3.visibleIf
import com.applandeo.materialcalendarview.EventDay
import com.gymindia.partner.R

class AttUserClickListener(_activity: AttUserActivity, classId: Int) : PositiveCallback, NegativeCallback {
    val classId: Int
    val activity: AttUserActivity

    init {
        this.classId = classId
        this.activity = _activity
    }

    /**
     * Both branches reload attendance with true, so classId does not change what the positive
     * action does.
     */
    override fun runPrimaryAction() {
        when (classId) {
            1 -> {
                this.activity.loadAttendance(true)
            }

            else -> {
                this.activity.loadAttendance(true)
            }
        }
    }

    /**
     * A tap on a day shows that day's attendance entries (in and out: the first two) in
     * txtDateInfo and txtDateInfo1, each tagged with its entry's token for the delete action.
     */
    override fun onDayClick(eventDay: EventDay) {
        val entries = activity.dateMap[AppUtils.dateFormat.format(eventDay.calendar.time)].orEmpty()
        listOf(R.id.txtDateInfo, R.id.txtDateInfo1).forEachIndexed { i, id ->
            val view = activity.findCachedViewById(id) as AppCompatTextView
            val entry = entries.getOrNull(i)
            view.text = entry?.second
            view.tag = entry?.first
            view.visibleIf(entry != null)
        }
    }
}
