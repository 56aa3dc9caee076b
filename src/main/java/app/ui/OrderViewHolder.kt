/*
 * Row holder for HistoryAdapter; its companion gives the row view type 0.
 */
package app.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class OrderViewHolder(val adapter: HistoryAdapter, itemView: View):  RecyclerView.ViewHolder(itemView){
    companion object {
        const val viewType = 0
    }
}
