/*
 * Holds a category row view together with its owning template adapter.
 */
package app.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class CategoryViewHolder(val adapter: MsgTemplateAdapter, itemView: View) : RecyclerView.ViewHolder(itemView) {
}
