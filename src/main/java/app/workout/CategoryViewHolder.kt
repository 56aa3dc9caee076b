/*
 * Row holder that keeps its adapter so binding can read the adapter's edit and delete flags.
 */
package app.workout

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class CategoryViewHolder(val adapter: WCategoryAdapter, itemView: View) :
    RecyclerView.ViewHolder(
        itemView
    )
