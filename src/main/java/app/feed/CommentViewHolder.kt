/*
 * Pairs a comment row's view with its MultiViewAdapter and defines comment mode's code, 0.
 */
package app.feed

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class CommentViewHolder(
    val adapter: MultiViewAdapter,
    itemView: View,
) : RecyclerView.ViewHolder(itemView) {

    companion object{
        const val VIEW_TYPE_COMMENT=0;
    }
}
