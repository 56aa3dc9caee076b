/*
 * Holds one row view plus a reference to its owning HistoryAdapter.
 */
package app.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemViewHolder9(
    val owner : HistoryAdapter,
    itemView : View
) : RecyclerView.ViewHolder(itemView)
