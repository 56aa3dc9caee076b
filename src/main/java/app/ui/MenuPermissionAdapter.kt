/*
 * Shows one row per MenuItemVo with its menu name and four permission checkboxes. Each checkbox
 * goes through CheckableViewHolder.bindCheckBox with the item's flag, the row position and an
 * index from 0 to 3. The dimmed flag is shared by all rows and sets the checkbox group's alpha
 * only at bind time. A change to it therefore shows only after the rows are rebound, for example
 * through notifyDataChanged.
 */
package app.ui

import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.checkbox.MaterialCheckBox
import com.gymindia.partner.R
import com.obdazo.ims.model.MenuItemVo
import app.ui3.ViewExtensions

class MenuPermissionAdapter(val items: ArrayList<MenuItemVo>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var dimmed = false


    
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return CheckableViewHolder(this,
            ViewExtensions.inflate2(parent, R.layout.menu_permission_item)
        )
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val holder = holder as CheckableViewHolder
        val vo = items.get(position)
        holder.itemView.run {
            findViewById<AppCompatTextView>(R.id.txtName).text=vo.menuName
            // A dimmed adapter draws the checkboxes at full opacity, otherwise at 0.8.
            findViewById<LinearLayout>(R.id.checkboxView).alpha=if (holder.adapter.dimmed) 1f else 0.8f
            // The index argument follows the order of these four calls: 0 with isView, 1 with
            // isAdd, 2 with isEdit and 3 with isDelete.
            holder.bindCheckBox(findViewById<MaterialCheckBox>(R.id.checkView),vo.isView,holder.adapterPosition, 0,holder.itemView)
            holder.bindCheckBox(findViewById<MaterialCheckBox>(R.id.checkAdd),vo.isAdd,holder.adapterPosition, 1,holder.itemView)
            holder.bindCheckBox(findViewById<MaterialCheckBox>(R.id.checkEdit),vo.isEdit,holder.adapterPosition, 2,holder.itemView)
            holder.bindCheckBox(findViewById<MaterialCheckBox>(R.id.checkDelete),vo.isDelete,holder.adapterPosition, 3,holder.itemView)
        }
    }

    /** Over a list of any mutable kind (the permission manager's rows). */
    constructor(items: MutableList<MenuItemVo>) : this(items as? ArrayList<MenuItemVo> ?: ArrayList(items))

    // (user) read by the permission screen's listeners.
    /** Set once the permissions are in edit mode (the first click on update); the rows read it as [dimmed]. */
    @set:JvmName("setIsDimmed")
    var isDimmed: Boolean get() = dimmed; set(value) { dimmed = value }
    fun notifyDataChanged() = notifyDataSetChanged()
}
