/*
 * A RecyclerView adapter that lists users with an avatar, a name and a checkbox, and can be
 * filtered. The displayed list is a separate copy of the list passed in, so ListFilter can search
 * the full list and publish matches into the displayed one. Checked state comes from a shared set
 * of user ids, and checkbox changes and row clicks go to listeners that receive this adapter and
 * the bound user.
 */
package app.ui

import android.view.View
import android.widget.Filter
import android.widget.Filterable
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.notification.CheckedChangeListener
import app.ui.click.ActionClickListener
import app.ui3.ViewExtensions
import app.navigation.AppUtils
import com.google.android.material.checkbox.MaterialCheckBox
import com.obdazo.ims.model.UserVo
import com.gymindia.partner.R
import android.view.ViewGroup

class UserSelectAdapter(
    val orgItems: List<UserVo>,
    val checkList: HashSet<Int>,
    val callback: UserSelectActivityRef,
    val selectionVisible: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    /**
     * This is the displayed list that rows are bound from. The filter replaces its contents, and
     * orgItems stays the complete source.
     */
    val items: ArrayList<UserVo>

    init {
        this.items = ArrayList<UserVo>()
        // This fills the displayed list before the first bind, so all users show until a filter
        // runs.
        ViewExtensions.replaceContents(this.items, orgItems)
    }

    override fun getItemCount(): Int {
        return items.count()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        var holder: RecyclerView.ViewHolder = holder
        // The cast holds because onCreateViewHolder only creates ListItemViewHolder.
        holder = holder as ListItemViewHolder
        val element = items[position]
        val item = element as UserVo
        val itemView = holder.itemView
        val image = itemView.findViewById<View>(R.id.image) as AppCompatImageView
        AppUtils.loadAvatar(image, AppUtils.profileUrl(item.profileImage))
        (itemView.findViewById<View>(com.gymindia.partner.R.id.name) as AppCompatTextView).text = item.name
        val checkBox = itemView.findViewById<View>(R.id.checkbox) as MaterialCheckBox
        // The holder's adapter is this instance, passed to it in onCreateViewHolder.
        val owner = holder.adapter
        ViewExtensions.setVisibleIf(checkBox, owner.selectionVisible)
        val userId = item.userId
        // The checked state is set again on every bind because row views are recycled. The check
        // reads the set by the user's id, so a user counts as checked wherever it appears.
        checkBox.isChecked = owner.checkList.contains(userId)
        // Checkbox changes go to a listener that holds this adapter and the bound user.
        checkBox.setOnCheckedChangeListener(CheckedChangeListener(3, owner, item))
        val itemClickInvoker = ActionClickListener(17, owner, item)
        itemView.setOnClickListener(itemClickInvoker)
        // Deleted users stay in the list and can still be selected, but they are drawn at 60%
        // opacity.
        itemView.alpha = if (item.isDeleted) 0.6f else 1f
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ListItemViewHolder(this, ViewExtensions.inflate2(parent, com.gymindia.partner.R.layout.user_select_item))
    }

    override fun getFilter(): Filter {
        // A new ListFilter is returned on each call, and each one holds this adapter.
        return ListFilter(this)
    }

    /** The rows shown (the filter publishes into it). */
    val filteredItems: ArrayList<UserVo> get() = items

    /** The full list (the filter searches it). */
    val originalItems: List<UserVo> get() = orgItems

    /** The ids of the checked users (= [checkList]). */
    val checkedIds: HashSet<Int> get() = checkList
}
