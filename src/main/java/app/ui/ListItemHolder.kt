/*
 * RecyclerView view holder that keeps its MultiTypeAdapter as a public callback.
 */
package app.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.adapters.MultiTypeAdapter

class ListItemHolder(val callback: MultiTypeAdapter,
                     itemView: View) : RecyclerView.ViewHolder(itemView) {
    companion object{
        const val defaultFlag = 0
    }
}
