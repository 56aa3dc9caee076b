/*
 * Row holder that keeps a reference to the ItemsAdapter; ITEM_TYPE is the constant 0.
 */
package app.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.diet.ItemsAdapter

class CustomerViewHolder(val adapterListener: ItemsAdapter, itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    companion object {
        const val ITEM_TYPE = 0
    }
}
