package app.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Row of the profile menu list; its clicks go through [adapter]. */
class MenuItemViewHolder(val adapter: MultiTypeAdapter, itemView: View) : RecyclerView.ViewHolder(itemView)
