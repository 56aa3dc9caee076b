/*
 * Row holder that keeps a reference to the VisitorListAdapter it belongs to, for code bound to the
 * row.
 */
package app.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class AdapterViewHolder2(val adapter: VisitorListAdapter, itemView: View) :
        RecyclerView.ViewHolder(itemView)
