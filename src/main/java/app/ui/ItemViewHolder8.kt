/*
 * Holds a list row view together with the UserListAdapter2 passed in, adding no behaviour.
 */
package app.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemViewHolder8(val adapter: UserListAdapter2, itemView: View) : RecyclerView.ViewHolder(
    itemView
){

}
