/*
 * Filters the adapter's items by search text. An empty text restores the original items; any other
 * text keeps only DietItemVo entries whose name contains the text, matching case exactly. The
 * adapter's shown list is then replaced and redrawn, and its callback is told whether the result
 * is empty.
 */
package app.diet

import app.diet.ItemsAdapter as DietItemAdapter
import android.widget.Filter
import com.obdazo.ims.model.DietItemVo
import app.ui3.replaceContents
import java.util.ArrayList

class DietItemFilter(val adapter: DietItemAdapter) : Filter() {
    /**
     * One FilterResults instance is reused and returned by every filtering call.
     */
    private val results = FilterResults()

    override fun performFiltering(constraint: CharSequence): FilterResults {
        if (constraint.toString().isEmpty()) {
            results.values = adapter.originalItems
        } else {
            results.values = ArrayList<DietItemVo>()
            // Entries that are not DietItemVo are dropped from a non-empty search.
            val filteredList = adapter.originalItems.filterIsInstance<DietItemVo>().filter { it.dietItemName!!.contains(constraint) }
            results.values = filteredList
        }
        return results
    }

    override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
        if (results?.values != null) {
            adapter.items.replaceContents(results.values as List<Any>)
        }
        adapter.notifyDataSetChanged()
        (adapter.callback as DietItemCallback).updateRecordIfEmpty(adapter.items.isEmpty())
    }
}
