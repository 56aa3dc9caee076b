package app.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.diet.MultiTypeAdapter

/**
 * Row holder that keeps its MultiTypeAdapter beside the view; view type zero.
 */
class BoundViewHolder (
    val binding : MultiTypeAdapter,
    itemView : View) : RecyclerView.ViewHolder(itemView) {

        companion object {
            const val VIEW_TYPE = 0
        }

        /** The owning adapter (the name the binding code reads). */
        val adapter: MultiTypeAdapter get() = binding
}
