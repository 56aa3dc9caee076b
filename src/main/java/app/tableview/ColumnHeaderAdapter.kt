/*
 * Shows the column header row of the table: each ColumnHeader's text is bound into a text view
 * whose container is reset to wrap content. updateSelectionState classes a header as shadowed,
 * selected or unselected from the selection handler's selected row and column, where -1 means
 * none. Colours are read from the selection handler's own tableView and applied only when the
 * adapter's table does not ignore selection colours. getItemId returns -1 for every position, the
 * same value as RecyclerView.NO_ID.
 */
package app.tableview

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.tableview.adapter.TableAdapter
import app.tableview.holder.CellViewHolder
import app.tableview.holder.SelectionState
import app.ui.PlainViewHolder
import app.ui3.inflateLayout
import com.evrencoskun.tableview.TableView
import com.gymindia.partner.R
import com.obdazo.ims.model.ColumnHeader

class ColumnHeaderAdapter(
    context: Context,
    items: List<*>?,
    val adapter: TableAdapter
) : AbstractTableAdapter(context, items) {
    override fun getItemViewType(row: Int) = 0

    override fun onItemBind(holder: RecyclerView.ViewHolder, column: Int) {
        // A null header leaves whatever text the recycled holder showed before.
        val item = getItem(column) as ColumnHeader?
        val viewHolder = holder as PlainViewHolder
        if (item != null) {
            val itemView: View = viewHolder.itemView
            itemView.findViewById<TextView>(R.id.column_header_textView).text = item.data
            itemView.findViewById<LinearLayout>(R.id.column_header_container).layoutParams.width =
                LinearLayout.LayoutParams.WRAP_CONTENT
            itemView.findViewById<TextView>(R.id.column_header_textView).requestLayout()
        }
    }

    override fun onItemHolderCreate(parent: RecyclerView, type: Int): RecyclerView.ViewHolder {
        return PlainViewHolder(
            parent.inflateLayout(R.layout.table_view_column_header_layout),
        )
    }

    override fun updateSelectionState(holder: RecyclerView.ViewHolder) {
        val viewHolder = holder as CellViewHolder
        val selectionHandler = tableView.getSelectionHandler()
        val columnPosition = viewHolder.adapterPosition
        val selectedColumnPosition = selectionHandler.selectedColumnPosition
        val selectedRowPosition = selectionHandler.selectedRowPosition
        // A header is shadowed while a single cell is selected, selected while its whole column is
        val selectionState =
            if (selectedColumnPosition == columnPosition && selectedRowPosition != -1 ||
                selectedColumnPosition == -1 &&
                selectedRowPosition != -1
            ) {
                // Example: selected row 4 and column -1 mean a whole row is selected, which
                // shadows every column header; selected row 4 and column 2 shadow only header 2.
                SelectionState.SHADOWED
            } else if (selectedColumnPosition == columnPosition && selectedRowPosition == -1) {
                // Selected column 2 with row -1 means the whole column is selected, so only header
                // 2 turns selected.
                SelectionState.SELECTED
            } else {
                SelectionState.UNSELECTED
            }
        if (!(tableView as TableView).isIgnoreSelectionColors) {
            val handlerTableView = tableView.getSelectionHandler().tableView
            if (selectionState == SelectionState.SHADOWED) {
                val color: Int = handlerTableView.getShadowColor()
                viewHolder.setCellBackground(color)
            } else if (selectionState == SelectionState.SELECTED) {
                val color: Int = handlerTableView.getSelectedColor()
                viewHolder.setCellBackground(color)
            } else {
                val color: Int = handlerTableView.getUnSelectedColor()
                viewHolder.setCellBackground(color)
            }
        }
        viewHolder.setSelected(selectionState)
    }

    override fun getItemId(position: Int) = -1L
    /**
     * Read once at construction from the TableAdapter passed in.
     */
    val tableView = adapter.tableView
}
