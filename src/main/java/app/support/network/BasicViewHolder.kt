/*
 * RecyclerView holder that keeps a reference to its MultiTypeAdapter and declares item type 0.
 */
package app.support.network

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.adapters.MultiTypeAdapter

class BasicViewHolder(
    val adapter: MultiTypeAdapter,
    val view: View
) : RecyclerView.ViewHolder(view) {

    companion object {
        const val ITEM_TYPE = 0
    }
}
