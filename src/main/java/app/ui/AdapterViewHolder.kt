/*
 * Holds a RecyclerView row view together with the UserListAdapter it belongs to.
 */
package app.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class AdapterViewHolder(@Suppress("unused")val adapter: UserListAdapter, itemView: View) : RecyclerView.ViewHolder(itemView)
