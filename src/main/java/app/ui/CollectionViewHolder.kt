package app.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A row of the collection report; its click reaches the list through the adapter. */
class CollectionViewHolder(val adapter: UserCollectionAdapter, itemView: View) : RecyclerView.ViewHolder(itemView)
