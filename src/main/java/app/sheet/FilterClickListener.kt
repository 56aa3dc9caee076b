/*
 * Opens the sheet's date range picker when a date field is tapped; type 0 (start field) and type 1
 * (end field) both call applyFilter.
 */
package app.sheet

import android.view.View

class FilterClickListener : View.OnClickListener {

    @JvmField
    val owner: DateRangeSheet
    @JvmField
    val type: Int

    constructor(owner: DateRangeSheet, type: Int) {
        this.type = type
        this.owner = owner
    }

    override fun onClick(v: View?) {
        when(type) {
            0 -> {
                owner.applyFilter()
            }
            else -> {
                owner.applyFilter()
            }
        }
    }

}
