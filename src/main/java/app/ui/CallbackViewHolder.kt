package app.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Holds the adapter reference for this item's callbacks.
 */
class CallbackViewHolder(val callback: BasePlanAdapter, itemView: View) : RecyclerView.ViewHolder(itemView) {
    /** The row's view. */
    val a: View get() = itemView
}
