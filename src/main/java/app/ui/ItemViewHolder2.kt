package app.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Only holds its adapter; no binding logic lives here.
 */
class ItemViewHolder2(val adapter: ExpanseCategoryAdapter, itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    /** The adapter, as the row binding names it. */
    val owner: ExpanseCategoryAdapter get() = adapter
}
