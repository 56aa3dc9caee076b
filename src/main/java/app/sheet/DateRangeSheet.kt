/*
 * Shows seven date-range options as radio buttons above a start and end date field, and opens a
 * Material range picker on request. BaseBottomSheet.onActivityCreated calls populateMenu, which
 * inflates the layout into rootView, wires the buttons, copies the filter's dates and checks the
 * option whose id is filter.viewId. Every later lookup goes through rootView, so populateMenu must
 * run before any handler. selectOption writes preset ranges into the two fields as formatted text,
 * and applyFilter parses that same text back to seed the picker, so the date fields are the state
 * the handlers share.
 */
package app.sheet

import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import app.ui.ActivityCallbackDispatcher
import app.ui.click.ActionClickListener
import app.listener.CheckChangeListener
import app.navigation.AppUtils
import app.ui3.ViewExtensions
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.gymindia.partner.R
import com.obdazo.ims.model.FilterVo
import java.util.Calendar
import java.util.LinkedHashMap
import kotlin.Pair

/**
 * Bottom sheet for choosing a preset or custom date range.
 */
class DateRangeSheet : BaseBottomSheet {

    companion object {
        const val DEFAULT_STYLE3 = 0
    }

    @JvmField
    val filter: FilterVo
    /**
     * The range picker last opened by applyFilter, kept so the next call can dismiss it before
     * showing a new one.
     */
    @JvmField
    var picker: MaterialDatePicker<*>? = null
    @JvmField
    var rootView: View? = null
    /**
     * The seven options in populateMenu's order; selectOption walks this list to keep exactly one
     * of them checked.
     */
    @JvmField
    val radioButtons = arrayListOf<CompoundButton>()
    /**
     * Views found by getViewById, keyed by id; emptied when the view is destroyed.
     */
    @JvmField
    val viewCache = LinkedHashMap<Int, View>()
    @JvmField
    val callback: BsdCallback?

    constructor(filter: FilterVo, callback: ActivityCallbackDispatcher?): super("Date Range") {
        this.filter = filter
        this.callback = callback
    }

    /** Made by the system when the screen is recreated; it closes (see BaseBottomSheet.onCreate). */
    constructor() : this(FilterVo.createLast30Days(), null)

    /**
     * super.onDestroyView already calls clearItems, so this second clear finds an empty map and
     * changes nothing.
     */
    final override fun onDestroyView() {
        super.onDestroyView()
        clearItems()
    }

    override fun clearItems() {
        viewCache.clear()
    }

    /**
     * Looks in the cache first and falls back to findViewById on the fragment's view; a miss is
     * not cached, so it is tried again next time, and before onCreateView or after the view is
     * gone the result is null.
     */
    override fun getViewById(id: Int): View? {
        var v: View? = viewCache[id]
        if(v == null) {
            val view = view
            if(view != null) {
                v = view.findViewById(id)
                if(v != null) {
                    viewCache[id] = v
                }
            }
        }
        return v
    }

    override fun populateMenu(parentView: LinearLayout) {
        rootView = ViewExtensions.inflate(parentView, R.layout.date_range_item)
        val options = listOf<RadioButton>(
            rootView!!.findViewById(R.id.rb_today),
            rootView!!.findViewById(R.id.rb_yesterday),
            rootView!!.findViewById(R.id.rb_last_7d),
            rootView!!.findViewById(R.id.rb_last_30d),
            rootView!!.findViewById(R.id.rb_this_month),
            rootView!!.findViewById(R.id.rb_last_month),
            rootView!!.findViewById(R.id.rb_custom_date),
        )
        // Cleared first so a second populateMenu call does not keep buttons from an earlier
        // layout.
        radioButtons.clear()

        for (option in options) {
            radioButtons.add(option)
            option.setOnCheckedChangeListener(CheckChangeListener(this, 1))
        }

        // The filter's own dates are shown first; selecting a preset just below overwrites them,
        // so they stay only when filter.viewId is rb_custom_date.
        val sd = rootView!!.findViewById<AppCompatTextView>(R.id.startDate)
        sd.text = filter.startDate
        val ed = rootView!!.findViewById<AppCompatTextView>(R.id.endDate)
        ed.text = filter.endDate

        // filter.viewId must be the id of a CompoundButton inside this layout, because
        // selectOption takes a non-null button.
        val selected = rootView!!.findViewById<CompoundButton>(filter.viewId)
        selectOption(selected)

        rootView!!.findViewById<AppCompatTextView>(R.id.startDate).setOnClickListener(FilterClickListener(this, 0))
        rootView!!.findViewById<AppCompatTextView>(R.id.endDate).setOnClickListener(FilterClickListener(this, 1))

        rootView!!.findViewById<AppCompatTextView>(R.id.tv_submit).setOnClickListener(ActionClickListener(2, this, rootView!!))
        parentView.addView(rootView)
    }

    //region Handlers
    fun selectOption(selected: CompoundButton) {

        // Checks only the selected button; each change of a button's state fires the
        // CheckChangeListener set in populateMenu.
        for (rb in radioButtons) {
            rb.isChecked = (rb == selected)
        }

        when {
            // Only the custom option leaves the date fields enabled, and it keeps whatever dates
            // they already hold.
            selected.id == R.id.rb_custom_date -> {
                setCustomDateEnabled(true)
            }
            else -> {
                setCustomDateEnabled(false)

                when(selected.id) {
                    R.id.rb_today -> {
                        val today: Calendar = Calendar.getInstance()
                        today.add(Calendar.DATE, 0)
                        // Both ends are the same Calendar, so start and end show the same day.
                        showRange(Pair(today, today))
                    }
                    R.id.rb_yesterday -> {
                        val yesterday = Calendar.getInstance()
                        yesterday.add(Calendar.DATE, -1)
                        showRange(Pair(yesterday, yesterday))
                    }
                    R.id.rb_last_7d -> {
                        val current = Calendar.getInstance()
                        val last7d = current.clone() as Calendar
                        // Counts back seven days from now, so on the 15th the range runs from the
                        // 8th to the 15th, eight calendar days with both ends included.
                        last7d.add(Calendar.DATE, -7)
                        showRange(Pair(last7d, current))
                    }
                    R.id.rb_last_30d -> {
                        val current = Calendar.getInstance()
                        val last30d = current.clone() as Calendar
                        last30d.add(Calendar.DATE, -30)
                        showRange(Pair(last30d, current))
                    }
                    R.id.rb_this_month -> selectMonthOffset(0)
                    R.id.rb_last_month -> selectMonthOffset(-1)
                }
            }
        }
        // The chosen button is stored as the tag of rootView, the view handed to the submit
        // button's ActionClickListener.
        rootView!!.tag = selected
    }

    fun setCustomDateEnabled(enabled: Boolean) {
        val customLayout = rootView!!.findViewById<LinearLayout>(R.id.customDateView)
        customLayout.isEnabled = enabled
        // Dims the custom block to 60% opacity while it is disabled.
        customLayout.alpha = if (enabled) 1f else 0.6f

        // Also toggle the date fields themselves
        rootView!!.findViewById<AppCompatTextView>(R.id.startDate).isEnabled = enabled
        rootView!!.findViewById<AppCompatTextView>(R.id.endDate).isEnabled = enabled
    }

    /**
     * Writes both ends as text with AppUtils.dateFormat; applyFilter reads these texts back with
     * AppUtils.parseDate.
     */
    fun showRange(values: Pair<Calendar, Calendar>) {
        val sd = rootView!!.findViewById<TextView>(R.id.startDate) as AppCompatTextView
        sd.text = AppUtils.dateFormat.format(values.first.time)

        val ed = rootView!!.findViewById<TextView>(R.id.endDate) as AppCompatTextView
        ed.text = AppUtils.dateFormat.format(values.second.time)
    }

    fun selectMonthOffset(offset: Int) {
        val now = Calendar.getInstance().apply {
            // The month is moved before the day is set; Calendar clamps an overflowing day, so
            // from 31 March an offset of -1 gives 28 or 29 February and then 1 February.
            add(Calendar.MONTH, offset)
            set(Calendar.DAY_OF_MONTH, 1)
        }
        val start = now.clone() as Calendar
        // end is the same object as now, so start had to be cloned before the day is raised to the
        // month's last, for example 29 for February in a leap year.
        val end = now.apply {
            set(Calendar.DAY_OF_MONTH, getActualMaximum(Calendar.DAY_OF_MONTH))
        }
        showRange(Pair(start, end))
    }

    //endregion

    @Synchronized
    fun applyFilter() {
        // Closes any picker still open from an earlier call before building a fresh one.
        picker?.dismiss()

        // If a field's text does not parse, that end of the initial selection is null.
        val sd = AppUtils.parseDate(rootView!!.findViewById<AppCompatTextView>(R.id.startDate).text.toString(), true)?.timeInMillis
        val ed = AppUtils.parseDate(rootView!!.findViewById<AppCompatTextView>(R.id.endDate).text.toString(), true)?.timeInMillis
        val selection = androidx.core.util.Pair(sd, ed)

        val builder = MaterialDatePicker.Builder.dateRangePicker()
        builder.setSelection(selection)
        val validatorBuilder = CalendarConstraints.Builder()
        val value = MaterialDatePicker.todayInUtcMilliseconds()
        // todayInUtcMilliseconds is the start of today in UTC, so days after today cannot be
        // picked.
        validatorBuilder.setValidator(DateValidatorPointBackward.before(value))
        builder.setCalendarConstraints(validatorBuilder.build())
        picker = builder.build()

        picker!!.addOnPositiveButtonClickListener(SelectionChangeListener(this, 0))
        // requireActivity throws if the sheet is not attached to an activity.
        picker!!.show(requireActivity().supportFragmentManager, "date")
    }

}
