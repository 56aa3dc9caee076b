package app.sheet

import com.obdazo.ims.model.FilterVo
import com.obdazo.ims.model.MParcelable

/** Told what was picked in a bottom sheet: an item of a list, or a date range (a [FilterVo]). */
fun interface BsdCallback {
    fun onItemSelected(item: MParcelable)

    /** A date range picked in a DateRangeSheet; by default handled like any picked item. */
    fun onDateRangeSelected(filter: FilterVo) = onItemSelected(filter)
}
