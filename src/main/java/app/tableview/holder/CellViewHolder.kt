package app.tableview.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** How a table cell or header is selected: on its own, shadowed (its row or column is), or not. */
enum class SelectionState { SELECTED, UNSELECTED, SHADOWED }

/** The holder of one table cell or header view. */
open class CellViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var selectionState = SelectionState.UNSELECTED
        private set

    fun setSelected(state: SelectionState) {
        selectionState = state
        itemView.isSelected = state == SelectionState.SELECTED
    }

    fun setCellBackground(color: Int) {
        itemView.setBackgroundColor(color)
    }
}
