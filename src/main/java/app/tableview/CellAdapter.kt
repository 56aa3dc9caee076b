/*
 * Binds one row of table cells: each Cell's text goes into cell_data, with a background chosen
 * from its shaded and highlighted flags. updateSelectionState compares the selection handler's
 * selected row and column, where -1 means none, with this cell. The column is the holder's adapter
 * position, while the row comes from the rowPosition field, which defaults to 0 and must hold the
 * shown row before selection is updated. Selection colours are applied only when the table does
 * not ignore them, but the state is always stored on the holder.
 */
package app.tableview

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.tableview.holder.CellViewHolder
import app.tableview.holder.SelectionState
import app.tableview.view.TableViewHost
import app.ui.TableCellViewHolder
import app.ui3.inflateLayout
import com.evrencoskun.tableview.TableView
import com.gymindia.partner.R
import com.obdazo.ims.model.Cell

class CellAdapter(
    context: Context,
    val tableView: TableViewHost
) : AbstractTableAdapter(context, null) {
    override fun getItemViewType(row: Int) = 0

    override fun onItemBind(holder: RecyclerView.ViewHolder, column: Int) {
        // A null item leaves the holder's views as they were, including text from an earlier
        // binding.
        val item = getItem(column) as Cell?
        val viewHolder = holder as TableCellViewHolder
        if (item != null) {
            val itemView: View = viewHolder.itemView
            itemView.findViewById<TextView>(R.id.cell_data).text = item.data
            // Shading wins over highlighting, so a cell with both flags gets the blue-grey
            // background; white is used only when neither is set.
            itemView.findViewById<TextView>(R.id.cell_data).setBackgroundResource(
                if (item.isShaded) R.color.blue_grey_bg_light
                else if (item.isHighlighted) R.color.green_bg_light
                else R.color.white
            )
            // Width is reset to wrap content so each cell sizes to its own text, and requestLayout
            // makes the new width take effect.
            itemView.findViewById<LinearLayout>(R.id.cell_container).layoutParams.width =
                LinearLayout.LayoutParams.WRAP_CONTENT
            itemView.findViewById<TextView>(R.id.cell_data).requestLayout()
        }
    }

    override fun onItemHolderCreate(parent: RecyclerView, type: Int): RecyclerView.ViewHolder {
        return TableCellViewHolder(
            parent.inflateLayout(R.layout.table_view_cell_layout),
        )
    }

    override fun updateSelectionState(holder: RecyclerView.ViewHolder) {
        val viewHolder = holder as CellViewHolder
        val selectionHandler = tableView.getSelectionHandler()
        val columnPosition = viewHolder.adapterPosition

        // Get columns selection state
        val selectedColumnPosition = selectionHandler.selectedColumnPosition

        // Get rows selection state
        val selectedRowPosition = selectionHandler.selectedRowPosition

        // A cell is selected on its own, through its whole column or through its whole row
        val selectionState =
            if (selectedColumnPosition == columnPosition && selectedRowPosition == rowPosition ||
                selectedColumnPosition == columnPosition && selectedRowPosition == -1 ||
                selectedRowPosition == rowPosition && selectedColumnPosition == -1
            ) {
                // Example: with selected column 3 and row -1, the cell at column 3 is selected in
                // every row; with selected row 2 and column -1, every cell is selected only in the
                // adapter whose rowPosition is 2.
                SelectionState.SELECTED
            } else {
                SelectionState.UNSELECTED
            }
        // When the table ignores selection colours, backgrounds stay as bound, yet the state is
        // still recorded below.
        if (!(tableView as TableView).isIgnoreSelectionColors) {
            if (selectionState == SelectionState.SELECTED) {

                val color: Int = tableView.getSelectedColor()
                viewHolder.setCellBackground(color)
            } else {
                val color: Int = tableView.getUnSelectedColor()
                viewHolder.setCellBackground(color)
            }
        }

        // Update selection state
        viewHolder.setSelected(selectionState)
    }

    override fun onViewRecycled(viewHolder: RecyclerView.ViewHolder) {
        // The cell holder needs no cleanup when it is recycled
    }

    // Row of the table that this adapter shows
    var rowPosition = 0


    val adapter = tableView.adapter

}
