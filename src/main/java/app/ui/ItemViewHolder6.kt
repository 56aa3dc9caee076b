/*
 * Adds nothing to CellViewHolder and only passes the row view up.
 */
package app.ui

import android.view.View
import app.cells.CellViewHolder

class ItemViewHolder6(itemView: View) : CellViewHolder(itemView)
