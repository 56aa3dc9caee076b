/*
 * A row holder that keeps its UserListAdapter and exposes view type 0.
 */
package app.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ListViewHolder(val callback: UserListAdapter, itemView: View): RecyclerView.ViewHolder(itemView) {
    companion object {
        const val viewType: Int = 0
    }
}
