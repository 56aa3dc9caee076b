/*
 * Backs a dropdown with the given list and swaps ArrayAdapter's built-in filtering for a
 * ResultFilter that is handed this adapter.
 */
package app.ui

import android.content.Context
import android.widget.ArrayAdapter
import android.widget.Filter
import app.search.ResultFilter

class FilterableListAdapter<T>(context: Context, val items: List<T>) :
    ArrayAdapter<T>(
        context,
        android.R.layout.simple_spinner_dropdown_item,
        items
    ) {

    override fun getFilter(): Filter {
        return ResultFilter(this)
    }
}
