package app.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.diet.MultiTypeAdapter

/**
 * It keeps its owning adapter so binding code can reach that adapter's state.
 */
class BaseViewHolder(val owner: MultiTypeAdapter, itemView: View) : RecyclerView.ViewHolder(itemView) {
    /** The owning adapter (the name the binding code reads). */
    val adapter: MultiTypeAdapter get() = owner
}
