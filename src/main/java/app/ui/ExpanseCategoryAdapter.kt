/*
 * Shows expense categories in a RecyclerView and makes them filterable. The constructor copies the
 * given list into filteredItems, and that list alone drives the row count and binding, while
 * originalItems keeps the list as it was passed in. Each bound row gets its own delete, edit and
 * row-click listener, and each listener carries the item, the item's position and an action code.
 */
package app.ui

import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.gymindia.partner.R
import com.obdazo.ims.model.ExpanseCategoryVo
import app.ui3.ViewExtensions
import java.util.ArrayList

class ExpanseCategoryAdapter(orgItems: ArrayList<ExpanseCategoryVo>, val callback: ExpanseCatListActivityRef, val canEdit: Boolean, val canDelete: Boolean) : RecyclerView.Adapter<ItemViewHolder2>(), Filterable {

	/**
	 * This is the list passed to the constructor, not a copy, so later changes to that list are
	 * seen here.
	 */
	val originalItems: List<ExpanseCategoryVo>
	val filteredItems: ArrayList<ExpanseCategoryVo>

	override fun getItemCount(): Int {
		return filteredItems.size
	}

	override fun onBindViewHolder(holder: ItemViewHolder2, position: Int) {
		val item: ExpanseCategoryVo = filteredItems[position]
		val itemView: View = holder.itemView
		(itemView.findViewById<View>(R.id.txtName) as AppCompatTextView).text = item.name
		val actionDelete = itemView.findViewById<AppCompatImageView>(R.id.actionDelete)
		val owner = holder.owner
		// The icon's visibility comes from the canDelete and canEdit flags of holder.owner, not
		// from this adapter's own fields.
		ViewExtensions.setVisible(actionDelete, owner.canDelete)
		// The position is the one the row had when it was bound, and the listener keeps that index
		// until the row is bound again.
		actionDelete.setOnClickListener(ExpanseCategoryClickListener(owner, item, position, 0))
		val actionEdit = itemView.findViewById<AppCompatImageView>(R.id.actionEdit)
		ViewExtensions.setVisible(actionEdit, owner.canEdit)
		actionEdit.setOnClickListener(ExpanseCategoryClickListener(owner, item, position, 1))
		itemView.setOnClickListener(ExpanseCategoryClickListener(owner, item, position, 2))
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder2 {
		val view: View = ViewExtensions.inflate(parent, R.layout.expanse_cat_item)
		return ItemViewHolder2(this, view)
	}

	override fun getFilter(): Filter {
		return ListFilter(this)
	}

	init {
		// filteredItems is a new ArrayList, so changes to it never touch originalItems or the
		// caller's list.
		filteredItems = ArrayList<ExpanseCategoryVo>()
		originalItems = orgItems
		ViewExtensions.addAll(filteredItems, orgItems)
	}

    /** Filters the shown categories by [query]. */
    fun setFilter(query: String) = filter.filter(query)
}
