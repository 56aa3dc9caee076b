/*
 * Lists MsgTemplateVo rows with name, text, and edit and delete icons, and supports filtering. It
 * keeps two lists: list is the caller's list itself, and filtered is a separate copy, made at
 * construction, that the row count and binding read. ListFilter receives the adapter and can reach
 * both lists through items and filteredItems. Clicks on the icons go to MsgTemplateClickListener
 * with the adapter, the row's template, its position and an action code.
 */
package app.ui

import android.widget.Filter
import android.widget.Filterable
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import android.view.ViewGroup
import com.gymindia.partner.R
import com.obdazo.ims.model.MsgTemplateVo
import app.ui3.ViewExtensions

class MsgTemplateAdapter(
    orgItems: MutableList<MsgTemplateVo>,
    val callback: MsgTemplateListActivityRef,
    val showEdit: Boolean,
    val showDelete: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {
    val list: MutableList<MsgTemplateVo>
    val filtered: ArrayList<MsgTemplateVo> = java.util.ArrayList<MsgTemplateVo>()


    init {
        // Copying instead of aliasing lets the shown rows change without altering the caller's
        // list.
        ViewExtensions.replaceContents(this.filtered, orgItems)
        this.list = orgItems
    }

    override fun getItemCount(): Int {
        return filtered.size
    }

    override fun getFilter(): Filter {
        return ListFilter(this)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {

        return CategoryViewHolder(this, ViewExtensions.inflate2(parent, R.layout.template_item))
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val holder = holder as CategoryViewHolder
        val vo = filtered.get(position)
        holder.itemView.run {
            findViewById<AppCompatTextView>(R.id.txtName).text = vo.templateName
            findViewById<AppCompatTextView>(R.id.txtDesc).text = vo.templateText
            findViewById<AppCompatImageView>(R.id.actionEdit).run {
                ViewExtensions.setVisibleIf(
                    this,
                    holder.adapter.showEdit
                )
                // Action code 0 marks the edit icon and 1 the delete icon; the position passed is
                // the one captured at bind time.
                setOnClickListener(MsgTemplateClickListener(holder.adapter, vo, position, 0))
            }
            findViewById<AppCompatImageView>(R.id.actionDelete).run {
                ViewExtensions.setVisibleIf(
                    this,
                    holder.adapter.showDelete
                )
               setOnClickListener(MsgTemplateClickListener(holder.adapter, vo, position, 1))
            }

        }
    }

    /** The full list and the rows shown, under the names the search filter uses (ui4). */
    val items: MutableList<MsgTemplateVo> get() = list
    val filteredItems: ArrayList<MsgTemplateVo> get() = filtered
}
