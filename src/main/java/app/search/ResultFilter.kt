/*
 * Serves as the Filter for two adapters, picked by a private kind: 0 for a suggestions adapter
 * whose results are cursors, 1 for a list adapter. performFiltering builds FilterResults on the
 * Filter's worker thread, and publishResults applies them back to the owner on the UI thread, as
 * android.widget.Filter does.
 */
package app.search

import android.database.Cursor
import android.util.Log
import android.view.View
import android.widget.Filter

/**
 * The public constructors fix kind, 0 for a SearchAdapterOwner and 1 for a FilterableListAdapter;
 * kind 0 branches then cast owner to SuggestionsAdapter and CursorHolder.
 */
class ResultFilter private constructor(val kind: Int, val owner: Any) : Filter() {
    constructor(x: SearchAdapterOwner) : this(0, x)
    constructor(x: FilterableListAdapter) : this(1, x)

    override fun convertResultToString(resultValue: Any?): CharSequence? {
        return when (kind) {
            0 -> (owner as SuggestionsAdapter).c(resultValue as Cursor?)
            else -> super.convertResultToString(resultValue)
        }
    }

    override fun performFiltering(constraint: CharSequence?): FilterResults? {
        when (kind) {
            0 -> {
                owner as SuggestionsAdapter
                // A null constraint becomes an empty query string.
                val query = if (constraint == null) "" else constraint.toString()
                // Suggestions are only queried while the search view is showing
                val searchView = owner.x
                var cursor: Cursor? = null
                if (searchView.visibility == View.VISIBLE
                    && searchView.windowVisibility == View.VISIBLE
                ) {
                    try {
                        cursor = owner.g(owner.y, query)
                        // read the count here, on the filtering thread
                        cursor?.count
                    } catch (e: RuntimeException) {
                        Log.w(
                            "SuggestionsAdapter",
                            "Search suggestions query threw an exception.", e
                        )
                        cursor = null
                    }
                }

                val results = FilterResults()
                // When the search view is hidden or the query failed, the results carry count 0
                // and null values.
                if (cursor != null) {
                    results.count = cursor.count
                    results.values = cursor
                } else {
                    results.count = 0
                    results.values = null
                }
                return results
            }
            else -> {
                val filtered = FilterResults()
                // The adapter's whole items list is returned, with count taken from its size.
                val filteredList = (owner as FilterableListAdapter).items
                filtered.values = filteredList
                filtered.count = filteredList.size
                return filtered
            }
        }
    }

    override fun publishResults(constraint: CharSequence?, results: FilterResults) {
        when (kind) {
            0 -> {
                val c = (owner as CursorHolder).cursor
                val values = results.values
                // Null values, or the cursor already held, leave the adapter untouched, so an
                // empty result keeps the current suggestions and the same cursor is not swapped in
                // twice.
                if (values != null && values !== c) {
                    owner as SuggestionsAdapter
                    owner.b(values as Cursor)
                }
            }
            else -> {
                (owner as FilterableListAdapter).notifyDataSetChanged()
            }
        }
    }
}
