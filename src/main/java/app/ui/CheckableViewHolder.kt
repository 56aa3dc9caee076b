/*
 * Binds a permission-row checkbox's state and clickability, and attaches a check listener given
 * this holder, two indices and the row view.
 */
package app.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.checkbox.MaterialCheckBox

class CheckableViewHolder(val adapter: MenuPermissionAdapter, itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun bindCheckBox(cb: MaterialCheckBox, isChecked:Boolean,i:Int, j:Int, itemView: View) {
        // The box is clickable only while the adapter's dimmed flag is true.
        cb.isClickable = adapter.dimmed
        cb.isChecked = isChecked
        cb.setOnCheckedChangeListener(MenuItemCheckListener(this, i, j,itemView))
    }

}
