/*
 * Holds a template row's view with its adapter, and ITEM_TYPE 0 serves as the view type code for
 * this row.
 */
package app.workout

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.adapters.MultiTypeAdapter

class TemplateViewHolder(
    val callback: MultiTypeAdapter,
    itemView: View
) :
    RecyclerView.ViewHolder(itemView) {
    companion object {
        const val ITEM_TYPE = 0
    }
}
