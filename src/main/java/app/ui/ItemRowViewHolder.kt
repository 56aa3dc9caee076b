/*
 * Holds one row view for a RecyclerView plus a reference to its CoachListAdapter.
 */
package app.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemRowViewHolder(val adapter: CoachListAdapter, itemView: View) : RecyclerView.ViewHolder(itemView)
