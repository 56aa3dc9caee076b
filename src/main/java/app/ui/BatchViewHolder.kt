/*
 * Holds one list row view and a reference to its BatchAdapter.
 */
package app.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class BatchViewHolder(val adapter: BatchAdapter, view: View) :
    RecyclerView.ViewHolder(view) {
    companion object {
        const val DEFAULT_VIEW_TYPE = 0
    }
}
