/*
 * Holds a row view with a MultiViewAdapter reference and declares its view type as 0.
 */
package app.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.feed.MultiViewAdapter

class ItemViewHolder3 (
    val listener: MultiViewAdapter,
    itemView: View
) : RecyclerView.ViewHolder(itemView) {
    companion object { const val viewType: Int = 0 }

}
