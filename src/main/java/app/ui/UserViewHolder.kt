/*
 * Holds one row view for a RecyclerView plus a reference to its UserListAdapter.
 */
package app.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class UserViewHolder(val adapter: UserListAdapter, itemView: View) : RecyclerView.ViewHolder(itemView)
