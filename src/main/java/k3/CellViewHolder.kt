/*
 * Gives the table view's cell holder class a name in this package.
 */
package k3

typealias CellViewHolder = app.tableview.holder.CellViewHolder
