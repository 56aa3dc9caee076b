package app.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * ViewHolder that keeps a reference to the adapter it belongs to.
 *
 * @param itemView The view for this item.
 */
class ItemViewHolder7(val adapter: HistoryAdapter, itemView: View) :
    RecyclerView.ViewHolder(itemView)
