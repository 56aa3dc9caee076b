package app.ui

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.navigation.AppUtils
import com.google.android.material.datepicker.MaterialDatePicker
import com.gymindia.partner.R
import com.obdazo.ims.model.FilterVo
import app.util.setPickedDay
import java.util.Calendar

/**
 * Picks the date range of a report: a preset (today, yesterday, last 7 or 30 days, this or last
 * month) or a custom range. The chosen range is written to [filter] (dates, label and the
 * preset's id) and handed to [onSelect].
 */
class FilterDialog(private val filter: FilterVo, private val onSelect: (FilterVo) -> Unit) : DialogFragment() {

    private var host: androidx.fragment.app.FragmentActivity? = null

    /**
     * Made by the system when the screen is recreated. The callback is gone, so the dialog closes
     * (see onCreate) and the screen opens a new one.
     */
    constructor() : this(FilterVo.createLast30Days(), {})

    /** Over [activity], starting from a new filter; [show] with no arguments shows it there. */
    constructor(activity: androidx.fragment.app.FragmentActivity, onSelect: (FilterVo) -> Unit) :
        this(FilterVo.createLast30Days(), onSelect) {
        host = activity
    }

    /** Shows the dialog over the activity it was made for. */
    fun show() {
        host?.let { show(it.supportFragmentManager, "filter") }
    }

    private val presets = listOf(
        R.id.rb_today to "Today",
        R.id.rb_yesterday to "Yesterday",
        R.id.rb_last_7d to "Last 7 Days",
        R.id.rb_last_30d to "Last 30 Days",
        R.id.rb_this_month to "This Month",
        R.id.rb_last_month to "Last Month",
        R.id.rb_custom_date to "Custom.."
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle("Date Range")
            .setItems(presets.map { it.second }.toTypedArray()) { _, which ->
                val (id, label) = presets[which]
                if (id == R.id.rb_custom_date) pickCustomRange() else applyPreset(id, label)
            }
            .setNegativeButton(R.string.caption_cancel, null)
            .create()

    private fun applyPreset(id: Int, label: String) {
        val start = Calendar.getInstance()
        val end = Calendar.getInstance()
        when (id) {
            R.id.rb_yesterday -> {
                start.add(Calendar.DATE, -1)
                end.add(Calendar.DATE, -1)
            }
            R.id.rb_last_7d -> start.add(Calendar.DATE, -7)
            R.id.rb_last_30d -> start.add(Calendar.DATE, -30)
            R.id.rb_this_month -> start.set(Calendar.DAY_OF_MONTH, 1)
            R.id.rb_last_month -> {
                start.add(Calendar.MONTH, -1)
                start.set(Calendar.DAY_OF_MONTH, 1)
                end.timeInMillis = start.timeInMillis
                end.set(Calendar.DAY_OF_MONTH, end.getActualMaximum(Calendar.DAY_OF_MONTH))
            }
        }
        select(id, label, start, end)
    }

    private fun pickCustomRange() {
        val picker = MaterialDatePicker.Builder.dateRangePicker().setTitleText("Select Dates").build()
        picker.addOnPositiveButtonClickListener { range ->
            val from = range.first ?: return@addOnPositiveButtonClickListener
            select(R.id.rb_custom_date, "Custom..", localDay(from), localDay(range.second ?: from))
        }
        picker.show(parentFragmentManager, "custom-range")
    }

    private fun select(id: Int, label: String, start: Calendar, end: Calendar) {
        filter.viewId = id
        filter.label = label
        filter.startDate = AppUtils.dateFormat.format(start.time)
        filter.endDate = AppUtils.dateFormat.format(end.time)
        onSelect(filter)
    }

    /** The picker gives UTC midnight of the chosen day; this is that day in local time. */
    private fun localDay(utcMillis: Long): Calendar {
        return Calendar.getInstance().apply {
            clear()
            setPickedDay(utcMillis)
        }
    }
}
