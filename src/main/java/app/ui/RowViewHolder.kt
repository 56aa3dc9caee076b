/*
 * Plain row holder that keeps a private reference to its RowAdapter.
 */
package app.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class RowViewHolder(private val adapter: RowAdapter, itemView: View) : RecyclerView.ViewHolder(itemView)
