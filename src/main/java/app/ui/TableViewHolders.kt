package app.ui

import android.view.View
import app.tableview.holder.CellViewHolder

/** Holder of a table cell. */
class TableCellViewHolder(itemView: View) : CellViewHolder(itemView)

/** Holder of a table column header. */
class PlainViewHolder(itemView: View) : CellViewHolder(itemView)

/** Holder of a table row header. */
class RowHeaderViewHolder(itemView: View) : CellViewHolder(itemView)

/** The corner cell of a typed table shows its type ("Month" or "Day"). */
val TypedRequest.cornerText: String get() = type
