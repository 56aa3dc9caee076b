/*
 * Holds a RecyclerView row view together with the adapter passed in, stored as viewModel;
 * DEFAULT_TYPE is 0.
 */
package app.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.adapters.MultiTypeAdapter

class LeadViewHolder(viewModel: MultiTypeAdapter, view: View) : RecyclerView.ViewHolder(view) {
    val viewModel: MultiTypeAdapter

    init {
        this.viewModel = viewModel
    }

    companion object {
        const val DEFAULT_TYPE: Int = 0
    }
}
