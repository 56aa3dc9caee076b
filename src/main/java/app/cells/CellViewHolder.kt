/*
 * Lets cells code name the table view's cell view holder directly.
 */
package app.cells

typealias CellViewHolder = app.tableview.holder.CellViewHolder
