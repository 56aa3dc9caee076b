/*
 * A RecyclerView view holder that keeps a MultiViewAdapter reference and declares view type zero.
 */
package app.workout

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.feed.MultiViewAdapter

class ItemViewHolder(
    val listener: MultiViewAdapter, itemView: View
) : RecyclerView.ViewHolder(itemView) {
    companion object {
        const val viewType = 0
    }
}
