/*
 * Holds a MultiViewAdapter reference with the row view it binds.
 */
package app.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.feed.MultiViewAdapter

class CardViewHolder(val binding: MultiViewAdapter, itemView: View) : RecyclerView.ViewHolder(itemView) {
}
