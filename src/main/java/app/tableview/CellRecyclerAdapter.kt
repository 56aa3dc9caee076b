/*
 * Shows each table row as its own sideways RecyclerView. A holder builds that list once, with a
 * column layout manager and a CellAdapter, and each bind hands that CellAdapter the row's position
 * and the row's list of cells.
 */
package app.tableview

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.table.TableAdapter
import com.evrencoskun.tableview.layoutmanager.ColumnLayoutManager

/**
 * The table's rows: each row is a sideways list of its cells, shown by a [CellAdapter] that is
 * told the row's position.
 */
class CellRecyclerAdapter(context: Context, items: List<*>?, val adapter: TableAdapter) :
    AbstractTableAdapter(context, items) {

    override fun onItemHolderCreate(parent: RecyclerView, type: Int): RecyclerView.ViewHolder {
        val row = RecyclerView(context)
        row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The table view comes from the TableAdapter, which sets it before it makes this adapter.
        row.layoutManager = ColumnLayoutManager(context, adapter.tableView)
        row.adapter = CellAdapter(context, adapter.tableView)
        return object : RecyclerView.ViewHolder(row) {}
    }

    override fun onItemBind(holder: RecyclerView.ViewHolder, column: Int) {
        val rowAdapter = (holder.itemView as RecyclerView).adapter as CellAdapter
        // The row position is set before the cells arrive, so the cells are bound knowing their
        // row.
        rowAdapter.rowPosition = column
        rowAdapter.updateData(getItem(column) as List<*>?)
    }
}
