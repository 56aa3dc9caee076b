/*
 * Shows the row header column of the table: each RowHeader's text is bound with a background
 * chosen from its row-shaded and highlighted flags. updateSelectionState classes a header as
 * shadowed, selected or unselected from the selection handler's selected row and column, where -1
 * means none. The rules mirror the column headers with rows and columns swapped. Colours come from
 * the handler's tableView and are applied only when the table does not ignore selection colours.
 */
package app.tableview

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.tableview.adapter.TableAdapter
import app.tableview.holder.CellViewHolder
import app.tableview.holder.SelectionState
import app.ui.RowHeaderViewHolder
import app.ui3.inflateLayout
import app.widget.CachedTextView
import com.evrencoskun.tableview.TableView
import com.gymindia.partner.R
import com.obdazo.ims.model.RowHeader

class RowHeaderAdapter(
    context: Context,
    items: List<*>?,
    val adapter: TableAdapter,
) : AbstractTableAdapter(context, items) {
    var cachedView: CachedTextView? = null
    override fun getItemViewType(row: Int) = 0

    override fun onItemBind(holder: RecyclerView.ViewHolder, column: Int) {
        // A null header keeps the recycled holder's previous text and background.
        val item = getItem(column) as RowHeader?
        val viewHolder = holder as RowHeaderViewHolder
        if (item != null) {
            val itemView: View = viewHolder.itemView
            itemView.findViewById<TextView>(R.id.row_header_textView).text = item.data
            // Row shading takes priority over highlighting; the background is white only when
            // neither flag is set.
            itemView.findViewById<TextView>(R.id.row_header_textView).setBackgroundResource(
                if (item.isRowShaded) R.color.blue_grey_bg_light
                else if (item.isHighlighted) R.color.green_bg_light
                else R.color.white
            )
        }
    }

    override fun onItemHolderCreate(parent: RecyclerView, type: Int): RecyclerView.ViewHolder {
        return RowHeaderViewHolder(
            parent.inflateLayout(R.layout.table_view_row_header_layout),
        )
    }

    override fun updateSelectionState(holder: RecyclerView.ViewHolder) {
        val viewHolder = holder as CellViewHolder
        val selectionHandler = tableView.getSelectionHandler()
        // For row headers the holder's adapter position is the row index, matched against the
        // selected row.
        val rowPosition = viewHolder.adapterPosition
        val selectedRowPosition = selectionHandler.selectedRowPosition
        val selectedColumnPosition = selectionHandler.selectedColumnPosition
        // A header is shadowed while a single cell is selected, selected while its whole row is
        val selectionState: SelectionState =
            if (selectedRowPosition == rowPosition &&
                selectedColumnPosition != -1 || selectedRowPosition == -1 && selectedColumnPosition != -1
            ) {
                // Example: selected column 5 and row -1 select that whole column, shadowing every
                // row header; selected row 3 and column 5 shadow only header 3.
                SelectionState.SHADOWED
            } else if (selectedRowPosition == rowPosition && selectedColumnPosition == -1
            ) {
                // Selected row 3 with column -1 selects that whole row, so only header 3 turns
                // selected.
                SelectionState.SELECTED
            } else {
                SelectionState.UNSELECTED
            }
        if (!(tableView as TableView).isIgnoreSelectionColors) {
            val handlerTableView = tableView.getSelectionHandler().tableView
            if (selectionState === SelectionState.SHADOWED) {
                val color: Int = handlerTableView.getShadowColor()
                viewHolder.setCellBackground(color)
            } else if (selectionState === SelectionState.SELECTED) {
                val color: Int = handlerTableView.getSelectedColor()
                viewHolder.setCellBackground(color)
            } else {
                val color: Int = handlerTableView.getUnSelectedColor()
                viewHolder.setCellBackground(color)
            }
        }
        viewHolder.setSelected(selectionState)
    }

    /**
     * Read once at construction from the TableAdapter passed in.
     */
    val tableView = adapter.tableView
}
