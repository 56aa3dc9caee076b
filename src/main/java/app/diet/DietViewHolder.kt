package app.diet

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.adapters.MultiTypeAdapter

/** Row of a diet plan list; its clicks go through the adapter, [dietCacheManager]. */
class DietViewHolder(val dietCacheManager: MultiTypeAdapter, itemView: View) : RecyclerView.ViewHolder(itemView)
