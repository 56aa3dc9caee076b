/*
 * RecyclerView row holder that keeps an optional MultiTypeAdapter as listener and a default view
 * type of 0.
 */
package app.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.adapters.MultiTypeAdapter

class ItemViewHolder11(val listener: MultiTypeAdapter?, itemView: View) : RecyclerView.ViewHolder(itemView) {
    companion object {
        const val DEFAULT_TYPE = 0
    }
}
