package app.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A row of the customer-select list; its check box and click reach the list through the adapter. */
class ListItemViewHolder(val adapter: UserSelectAdapter, itemView: View) : RecyclerView.ViewHolder(itemView)
