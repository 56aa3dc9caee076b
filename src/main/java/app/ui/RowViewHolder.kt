package app.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView.ViewHolder as g1_2

/**
 * Holds one row view and keeps a reference to its RowAdapter.
 */
class RowViewHolder(private val adapter: RowAdapter, itemView: View) : g1_2(itemView)
