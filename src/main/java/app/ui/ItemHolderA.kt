/*
 * Holds a row view and its possibly null owning ItemAdapter.
 */
package app.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemHolderA(val adapter: ItemAdapter?, itemView: View) : RecyclerView.ViewHolder(itemView)
