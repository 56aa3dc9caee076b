/*
 * Shows one row per entry of dataList, each inflated from w_category_item. A row shows the
 * category name plus edit and delete icons, whose visibility follows the adapter's enableEdit and
 * enableDelete flags. Each icon gets a CategoryItemClickListener holding the adapter, the item,
 * its position and an action code: 0 on the edit icon and 1 on the delete icon.
 */
package app.workout

import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.gymindia.partner.R
import com.obdazo.ims.model.WCategoryVo
import app.ui3.inflate2
import app.ui3.setVisibleIf

class WCategoryAdapter(
    val dataList: ArrayList<WCategoryVo>,
    val clickCallback: WCategoryHolder,
    val enableEdit: Boolean,
    val enableDelete: Boolean,
) : RecyclerView.Adapter<CategoryViewHolder>() {
    /** The screen's handler of the rows' edit and delete icons. */
    val callback: WCategoryHolder get() = clickCallback


    override fun getItemCount(): Int = dataList.size

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val item = dataList[position]
        holder.itemView.findViewById<AppCompatTextView>(R.id.txt_name)
            .text = item.exercisePlanCategoryName
        holder.itemView.findViewById<AppCompatImageView>(R.id.ivEdit2).apply {
            setVisibleIf(holder.adapter.enableEdit)
            // The listener keeps the position from this bind, so it matches the row only until
            // dataList changes without the row being rebound.
            setOnClickListener(CategoryItemClickListener(holder.adapter, item, position, 0))
        }
        holder.itemView.findViewById<AppCompatImageView>(R.id.ivDelete).apply {
            setVisibleIf(holder.adapter.enableDelete)
            setOnClickListener(CategoryItemClickListener(holder.adapter, item, position, 1))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        return CategoryViewHolder(this, parent.inflate2(R.layout.w_category_item))
    }
}
