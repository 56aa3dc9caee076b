/*
 * Holds a row view together with the optional adapter that created it.
 */
package app.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ExpanseCategoryViewHolder(val owner: ExpenseAdapter?, itemView: View) : RecyclerView.ViewHolder(itemView) {

	companion object {
		const val DEFAULT_VIEW_TYPE = 0
	}
}
