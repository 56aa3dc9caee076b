/*
 * Rebuilds the tax report table. A fresh adapter created with "Month" or "Day" is set on the
 * table, then column headers, and optionally row headers and cells, are pushed into it, with
 * cached widths cleared for columns and cells. Null row or cell lists are skipped. A corner view
 * is inflated only if there are columns and either the table forces a corner or both the rows and
 * the cells are non-empty; an existing corner is only shown or hidden. Finally, the activity's
 * retry layout is cleared.
 */
package app.ui

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import app.ui3.ViewExtensions
import com.evrencoskun.tableview.TableView
import com.gymindia.partner.R
import com.obdazo.ims.features.user.TaxReportActivity
import com.obdazo.ims.model.ColumnHeader

fun TaxReportUpdateLambda(isMonth: Boolean, activity: TaxReportActivity, columnHeaderList: Array<String>, rowHeaderList: ArrayList<*>?, cellList: ArrayList<*>?)
{
    val ha = TypedRequest(if (isMonth) "Month" else "Day")
    (activity.findCachedViewById(R.id.tableView) as TableView).setAdapter(ha)
    // Each column title is wrapped in a ColumnHeader; for example, ["Tax", "Amount"] gives two
    // headers.
    val ch = columnHeaderList.map { entry -> ColumnHeader(entry) }
    ha.columnHeaders = ch
    // Cached widths are cleared before the new headers arrive, so the columns are measured again.
    ha.tableView.columnHeaderLayoutManager.clearCachedWidths()
    ha.columnHeaderAdapter.updateData(ha.columnHeaders)
    ha.listeners?.forEach { action -> }
    if (rowHeaderList != null) {
        ha.rows = rowHeaderList
        ha.rowHeaderAdapter.updateData(rowHeaderList)
        ha.listeners?.forEach { action -> }
    }
    if (cellList != null) {
        ha.cells = cellList
        ha.tableView.cellLayoutManager.clearCachedWidths()
        ha.cellAdapter.updateData(ha.cells)
        ha.listeners?.forEach { action -> }
    }
    if (ha.cornerView == null) {
        val tableView = ha.tableView
        // For example, with columns present, showCornerView false, 5 row headers and 0 cells, no
        // corner is added.
        if (ch.isNotEmpty() && tableView != null && (
                    tableView.showCornerView ||
                            rowHeaderList?.isNotEmpty() == true && cellList?.isNotEmpty() == true)
        ) {
            val corner = ViewExtensions.inflate2(tableView as ViewGroup, R.layout.table_view_corner_layout)
            corner.findViewById<AppCompatTextView>(R.id.txtCorner).text = ha.cornerText
            ha.cornerView = corner
            tableView.addView(
                corner, FrameLayout.LayoutParams(
                    ha.cornerWidth, ha.cornerHeight, tableView.gravity
                )
            )
        }
    } else {
        // A null or empty row list hides the existing corner.
        if (rowHeaderList?.isNotEmpty() == true) ha.cornerView.visibility = View.VISIBLE else ha.cornerView.visibility = View.GONE
    }
    activity.retryLayout.clearAll()
}
