/*
 * Holds a row view and its possibly null owning RowAdapter.
 */
package app.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemHolderB(val adapter: RowAdapter?, itemView: View) : RecyclerView.ViewHolder(itemView)
