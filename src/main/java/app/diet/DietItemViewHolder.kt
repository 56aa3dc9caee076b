/*
 * RecyclerView view holder that keeps the MultiTypeAdapter it belongs to and declares view type 0.
 */
package app.diet

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.adapters.MultiTypeAdapter

class DietItemViewHolder(val adapter: MultiTypeAdapter, itemView: View) : RecyclerView.ViewHolder(itemView) {
    companion object {
        const val viewType = 0
    }
}
