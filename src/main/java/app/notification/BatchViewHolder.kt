/*
 * Row holder carrying its owning adapter, so row listeners can reach its items.
 */
package app.notification

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class BatchViewHolder(val adapter: MultiTypeAdapter, itemView: View) :
    RecyclerView.ViewHolder(itemView)
