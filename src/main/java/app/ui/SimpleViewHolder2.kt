/*
 * A plain row holder with no state of its own; its view type constant is 0.
 */
package app.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SimpleViewHolder2 (itemView : View) : RecyclerView.ViewHolder(itemView) {

        companion object {
            const val VIEW_TYPE = 0
        }
}
