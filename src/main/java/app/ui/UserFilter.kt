/*
 * Filters the lists of twelve adapter classes from one class. The constructor that is called fixes
 * `kind`, and `kind` picks the source list and the shown list that each method uses.
 * `performFiltering` reads the adapter's full list and returns either that list or a new ArrayList
 * of the items whose text field contains the query. `publishResults` puts the result into the
 * shown list with `replaceItems`, calls `notifyDataSetChanged` and, for most kinds, shows the
 * activity's `txtNoRecord` view only when that list is empty. Every branch casts `owner` to one
 * adapter type, so the owner and the kind must match.
 */
package app.ui

import android.widget.Filter
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import app.adapters.AdapterCallback as ItemHolder
import app.diet.ItemsAdapter
import app.ui3.replaceItems
import com.gymindia.partner.R
import com.obdazo.ims.features.user.TxUserListActivity
import com.obdazo.ims.model.ChampionVo
import com.obdazo.ims.model.CoachVo
import com.obdazo.ims.model.EquipmentVo
import com.obdazo.ims.model.ExpanseCategoryVo
import com.obdazo.ims.model.MeasurementDataVo
import com.obdazo.ims.model.MsgTemplateVo
import com.obdazo.ims.model.UserVo

// One search filter shared by several list adapters; `kind` selects the adapter being served.
class UserFilter private constructor(
    val kind: Int,
    val owner: Any,
) : Filter() {
    /**
     * The primary constructor is private, so these overloads are the only way to set `kind`.
     * `kind` is therefore always 0 to 12, and the `else` branches below serve only kind 12, which
     * comes from `UserListAdapter2`.
     */
    constructor(owner: ItemsAdapter) : this(kind = 2, owner = owner)
    /**
     * Kind 0 matches on name only. The same adapter built through the two-argument overload below
     * becomes kind 9.
     */
    constructor(owner: UserListAdapter) : this(kind = 0, owner = owner)
    /**
     * `placeholder` is never read; it only selects this overload. That gives kind 9, which also
     * matches on mobile and membership code and expects the adapter's callback to be a
     * `UserListActivityHolder` rather than the `AttUserListHolder` used by kind 0.
     */
    constructor(owner: UserListAdapter, placeholder: Int) : this(kind = 9, owner = owner)
    constructor(owner: ChampionListAdapter) : this(kind = 1, owner = owner)
    constructor(owner: CoachListAdapter) : this(kind = 3, owner = owner)
    constructor(owner: UserCollectionAdapter) : this(kind = 4, owner = owner)
    constructor(owner: EquipmentAdapter) : this(kind = 5, owner = owner)
    constructor(owner: ExpanseCategoryAdapter) : this(kind = 6, owner = owner)
    constructor(owner: MeasurementAdapter) : this(kind = 7, owner = owner)
    constructor(owner: MsgTemplateAdapter) : this(kind = 8, owner = owner)
    constructor(owner: UserListAdapter2) : this(kind = 12, owner = owner)
    constructor(owner: UserSelectAdapter) : this(kind = 10, owner = owner)
    constructor(owner: VisitorListAdapter) : this(kind = 11, owner = owner)
    /**
     * Each call builds its own FilterResults, so earlier `values` are kept; `count` is never set.
     * Matching uses Kotlin `contains` without ignoreCase, so it is case-sensitive: "ann" does not
     * match "Ann", but "An" does.
     */
    override fun performFiltering(constraint: CharSequence): FilterResults {
        // `constraint` is declared non-null, so a null query, such as one from `filter(null)`, is
        // rejected by Kotlin's parameter check before any branch runs.
        val results = FilterResults()
        // An empty constraint returns the adapter's list object itself, not a copy. A non-empty
        // one returns a new ArrayList, so only a real query gives a list that is separate from the
        // full one.
        when (kind) {
            0 -> {
                if (constraint.isEmpty()) results.values = (owner as UserListAdapter).orgItems
                else {
                    results.values = ArrayList<Any?>()
                    // Each element is cast to the expected type, so a list holding another type
                    // throws ClassCastException. `name!!` throws NullPointerException for any user
                    // without a name, which fails the whole pass instead of skipping that item.
                    // The same applies to each `!!` field below.
                    val list = (owner as UserListAdapter).orgItems.filter { (it as UserVo).name!!.contains(constraint) }
                    results.values = ArrayList(list)
                }
            }

            1 -> {
                if (constraint.isEmpty()) results.values = (owner as ChampionListAdapter).originalItems
                else {
                    results.values = ArrayList<Any?>()
                    val list = (owner as ChampionListAdapter).originalItems.filter {
                        (it as ChampionVo).championsName!!.contains(constraint)
                    }
                    results.values = ArrayList(list)
                }
            }

            2 -> {
                if (constraint.isEmpty()) results.values = (owner as ItemsAdapter).originalItems
                else {
                    results.values = ArrayList<Any?>()
                    val list = (owner as ItemsAdapter).originalItems.filter { (it as UserVo).name!!.contains(constraint) }
                    results.values = ArrayList(list)
                }
            }

            3 -> {
                if (constraint.isEmpty()) results.values = (owner as CoachListAdapter).orgItems
                else {
                    results.values = ArrayList<Any?>()
                    val list = (owner as CoachListAdapter).orgItems.filter { (it as CoachVo).coachName!!.contains(constraint) }
                    results.values = ArrayList(list)
                }
            }

            4 -> {
                if (constraint.isEmpty()) results.values = (owner as UserCollectionAdapter).originalItems
                else {
                    results.values = ArrayList<Any?>()
                    val list = (owner as UserCollectionAdapter).originalItems.filter { (it as UserVo).name!!.contains(constraint) }
                    results.values = ArrayList(list)
                }
            }

            5 -> {
                if (constraint.isEmpty()) results.values = (owner as EquipmentAdapter).originalItems
                else {
                    results.values = ArrayList<Any?>()
                    val list = (owner as EquipmentAdapter).originalItems.filter {
                        (it as EquipmentVo).equipmentName!!.contains(constraint)
                    }
                    results.values = ArrayList(list)
                }
            }

            6 -> {
                if (constraint.isEmpty()) results.values = (owner as ExpanseCategoryAdapter).originalItems
                else {
                    results.values = ArrayList<Any?>()
                    val list = (owner as ExpanseCategoryAdapter).originalItems.filter {
                        (it as ExpanseCategoryVo).expensesCategoryName!!.contains(constraint)
                    }
                    results.values = ArrayList(list)
                }
            }

            7 -> {
                // Kinds 7 and 8 read `items` but publish into `filteredItems`, so every query
                // starts from whatever `items` holds rather than from the last result.
                if (constraint.isEmpty()) results.values = (owner as MeasurementAdapter).items
                else {
                    results.values = ArrayList<Any?>()
                    val list = (owner as MeasurementAdapter).items.filter {
                        (it as MeasurementDataVo).custName!!.contains(constraint)
                    }
                    results.values = ArrayList(list)
                }
            }

            8 -> {
                if (constraint.isEmpty()) results.values = (owner as MsgTemplateAdapter).items
                else {
                    results.values = ArrayList<Any?>()
                    val list = (owner as MsgTemplateAdapter).items.filter {
                        (it as MsgTemplateVo).templateName!!.contains(constraint)
                    }
                    results.values = ArrayList(list)
                }
            }

            9 -> {
                if (constraint.isEmpty()) results.values = (owner as UserListAdapter).orgItems
                else {
                    results.values = ArrayList<Any?>()
                    // The `as UserVo` in the first operand smart-casts `it`, so `mobile` and
                    // `membershipCode` need no cast of their own. For example, the query "98"
                    // keeps a user whose name lacks "98" but whose mobile contains it.
                    // `membershipCode` has no safe call, so it is read as non-null.
                    val list = (owner as UserListAdapter).orgItems.filter {
                        (it as UserVo).name!!.contains(constraint) || it.mobile?.contains(constraint) == true || it.membershipCode.contains(constraint)
                    }
                    results.values = ArrayList(list)
                }
            }

            10 -> {
                if (constraint.isEmpty()) results.values = (owner as UserSelectAdapter).originalItems
                else {
                    results.values = ArrayList<Any?>()
                    val list = (owner as UserSelectAdapter).originalItems.filter { (it as UserVo).name!!.contains(constraint) }
                    results.values = ArrayList(list)
                }
            }

            11 -> {
                if (constraint.isEmpty()) results.values = (owner as VisitorListAdapter).originalItems
                else {
                    results.values = ArrayList<Any?>()
                    // `||` short-circuits, so `mobile` is checked only when the name does not
                    // match. A null mobile is treated as no match.
                    val list = (owner as VisitorListAdapter).originalItems.filter { (it as UserVo).name!!.contains(constraint) || it.mobile?.contains(constraint) == true }
                    results.values = ArrayList(list)
                }
            }

            else -> {
                // Reached only by kind 12. Like kinds 7 and 8, it reads `items` and publishes into
                // `filteredItems`.
                if (constraint.isEmpty()) results.values = (owner as UserListAdapter2).items
                else {
                    results.values = ArrayList<Any?>()
                    val list = (owner as UserListAdapter2).items.filter { (it as UserVo).name!!.contains(constraint) }
                    results.values = ArrayList(list)
                }
            }
        }
        return results
    }

    /**
     * android.widget.Filter calls this on the main thread after `performFiltering`, so the view
     * work here runs on the UI thread. If `results` or its `values` is null, the shown list stays
     * as it was, but the adapter is still notified and the empty label is still set from that old
     * list.
     */
    override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
        when (kind) {
            0 -> {
                // The cast to `ArrayList<UserVo>` does not check element types. It fails only if
                // `values` is not an ArrayList, and for a non-empty query `values` always is one
                // because `performFiltering` builds it.
                if (results?.values != null) {
                    (owner as UserListAdapter).filteredItems.replaceItems(results.values as ArrayList<UserVo>)
                }
                (owner as UserListAdapter).notifyDataSetChanged()
                // Kinds 0 and 9 share `UserListAdapter` but expect different callback types.
                // Building the filter with the wrong overload for the adapter's callback ends in
                // ClassCastException here.
                val holder = (owner as UserListAdapter).callback as AttUserListHolder
                val isVisible = (owner as UserListAdapter).filteredItems.isEmpty()
                val txNoRecord_Holder = holder.activity.findViewById<AppCompatTextView>(R.id.txtNoRecord)
                // `isVisible` is read before `post`, so the label shows the list size at publish
                // time even if the list changes before the posted action runs.
                txNoRecord_Holder.post { txNoRecord_Holder.isVisible = isVisible }
            }

            // Kinds 1, 2, 3 and 11 filter their original list and publish into `items`, so `items`
            // is the shown list for those adapters.
            1 -> {
                if (results?.values != null) {
                    (owner as ChampionListAdapter).items.replaceItems(results.values as ArrayList<ChampionVo>)
                }
                (owner as ChampionListAdapter).notifyDataSetChanged()
                // Emptiness is read from the list that was just replaced. A query with no matches
                // shows the label, and clearing the query hides it again when the full list is
                // non-empty.
                val isVisible = (owner as ChampionListAdapter).items.isEmpty()
                val txNoRecord_Holder = (owner as ChampionListAdapter).callback.activity.findViewById<AppCompatTextView>(R.id.txtNoRecord)
                txNoRecord_Holder.post { txNoRecord_Holder.isVisible = isVisible }
            }

            2 -> {
                if (results?.values != null) {
                    (owner as ItemsAdapter).items.replaceItems(results.values as ArrayList<UserVo>)
                }
                (owner as ItemsAdapter).notifyDataSetChanged()
                // Kind 2 reaches its activity by casting the `ItemsAdapter` callback to
                // `ChatUserListRef`. Any other callback type throws ClassCastException.
                val holder = (owner as ItemsAdapter).callback as ChatUserListRef
                val isVisible = (owner as ItemsAdapter).items.isEmpty()
                val txNoRecord_Holder = holder.activity.findViewById<AppCompatTextView>(R.id.txtNoRecord)
                txNoRecord_Holder.post { txNoRecord_Holder.isVisible = isVisible }
            }

            3 -> {
                if (results?.values != null) {
                    (owner as CoachListAdapter).items.replaceItems(results.values as ArrayList<CoachVo>)
                }
                (owner as CoachListAdapter).notifyDataSetChanged()
                val isVisible = (owner as CoachListAdapter).items.isEmpty()
                val txNoRecord_Holder = (owner as CoachListAdapter).callback.activity.findViewById<AppCompatTextView>(R.id.txtNoRecord)
                txNoRecord_Holder.post { txNoRecord_Holder.isVisible = isVisible }
            }

            4 -> {
                if (results?.values != null) {
                    (owner as UserCollectionAdapter).filteredItems.replaceItems(results.values as ArrayList<UserVo>)
                }
                (owner as UserCollectionAdapter).notifyDataSetChanged()
                val items = (owner as UserCollectionAdapter).filteredItems
                val activity = (owner as UserCollectionAdapter).callback.activity
                val txNoRecord_Holder = activity.findViewById<AppCompatTextView>(R.id.txtNoRecord)
                // Unlike the other kinds, `isEmpty()` is evaluated inside the posted action on the
                // captured list, so it sees the list as it is when that action runs.
                txNoRecord_Holder.post { txNoRecord_Holder.isVisible = items.isEmpty() }
                // Runs right after the adapter is notified and before the posted label update. It
                // hands the activity the same list object that the adapter shows.
                activity.onFilteredItems(items)
            }

            5 -> {
                if (results?.values != null) {
                    (owner as EquipmentAdapter).filteredItems.replaceItems(results.values as ArrayList<EquipmentVo>)
                }
                (owner as EquipmentAdapter).notifyDataSetChanged()
                val isVisible = (owner as EquipmentAdapter).filteredItems.isEmpty()
                // `EquipmentAdapter` reaches its activity through `listener` rather than
                // `callback`.
                val txNoRecord_Holder = (owner as EquipmentAdapter).listener.activity.findViewById<AppCompatTextView>(R.id.txtNoRecord)
                txNoRecord_Holder.post { txNoRecord_Holder.isVisible = isVisible }
            }

            6 -> {
                if (results?.values != null) {
                    (owner as ExpanseCategoryAdapter).filteredItems.replaceItems(results.values as ArrayList<ExpanseCategoryVo>)
                }
                (owner as ExpanseCategoryAdapter).notifyDataSetChanged()
                val isVisible = (owner as ExpanseCategoryAdapter).filteredItems.isEmpty()
                val txNoRecord_Holder = (owner as ExpanseCategoryAdapter).callback.activity.findViewById<AppCompatTextView>(R.id.txtNoRecord)
                txNoRecord_Holder.post { txNoRecord_Holder.isVisible = isVisible }
            }

            7 -> {
                if (results?.values != null) {
                    (owner as MeasurementAdapter).filteredItems.replaceItems(results.values as ArrayList<MeasurementDataVo>)
                }
                (owner as MeasurementAdapter).notifyDataSetChanged()
                val isVisible = (owner as MeasurementAdapter).filteredItems.isEmpty()
                val txNoRecord_Holder = (owner as MeasurementAdapter).callback.activity.findViewById<AppCompatTextView>(R.id.txtNoRecord)
                txNoRecord_Holder.post { txNoRecord_Holder.isVisible = isVisible }
            }

            8 -> {
                if (results?.values != null) {
                    (owner as MsgTemplateAdapter).filteredItems.replaceItems(results.values as ArrayList<MsgTemplateVo>)
                }
                (owner as MsgTemplateAdapter).notifyDataSetChanged()
                val isVisible = (owner as MsgTemplateAdapter).filteredItems.isEmpty()
                val txNoRecord_Holder = (owner as MsgTemplateAdapter).callback.activity.findViewById<AppCompatTextView>(R.id.txtNoRecord)
                txNoRecord_Holder.post { txNoRecord_Holder.isVisible = isVisible }
            }

            9 -> {
                if (results?.values != null) {
                    (owner as UserListAdapter).filteredItems.replaceItems(results.values as ArrayList<UserVo>)
                }
                (owner as UserListAdapter).notifyDataSetChanged()
                val holder = (owner as UserListAdapter).callback as UserListActivityHolder
                val isVisible = (owner as UserListAdapter).filteredItems.isEmpty()
                val txNoRecord_Holder = holder.activity.findViewById<AppCompatTextView>(R.id.txtNoRecord)
                txNoRecord_Holder.post { txNoRecord_Holder.isVisible = isVisible }
            }

            10 -> {
                if (results?.values != null) {
                    (owner as UserSelectAdapter).filteredItems.replaceItems(results.values as ArrayList<UserVo>)
                }
                (owner as UserSelectAdapter).notifyDataSetChanged()
                val isVisible = (owner as UserSelectAdapter).filteredItems.isEmpty()
                val txNoRecord_Holder = (owner as UserSelectAdapter).callback.activity.findViewById<AppCompatTextView>(R.id.txtNoRecord)
                txNoRecord_Holder.post { txNoRecord_Holder.isVisible = isVisible }
            }

            11 -> {
                if (results?.values != null) {
                    (owner as VisitorListAdapter).items.replaceItems(results.values as ArrayList<UserVo>)
                }
                (owner as VisitorListAdapter).notifyDataSetChanged()
                val isVisible = (owner as VisitorListAdapter).items.isEmpty()
                val txNoRecord_Holder = (owner as VisitorListAdapter).callback.activity.findViewById<AppCompatTextView>(R.id.txtNoRecord)
                txNoRecord_Holder.post { txNoRecord_Holder.isVisible = isVisible }
            }

            else -> {
                // Writes into `filteredItems` while `performFiltering` reads `items`, so repeated
                // queries always start from the contents of `items`.
                if (results?.values != null) {
                    (owner as UserListAdapter2).filteredItems.replaceItems(results.values as ArrayList<UserVo>)
                }
                (owner as UserListAdapter2).notifyDataSetChanged()
                val isVisible = (owner as UserListAdapter2).filteredItems.isEmpty()
                val holder = (owner as UserListAdapter2).callback as ItemHolder
                // When `holder.kind` is 0, the empty-label update is skipped entirely. Any other
                // value casts `target` to `TxUserListActivity`, which throws ClassCastException if
                // the target is another type.
                when (holder.kind) {
                    0 -> {
                    }

                    else -> {
                        val txNoRecord_Holder = (holder.target as TxUserListActivity).findViewById<AppCompatTextView>(R.id.txtNoRecord)
                        txNoRecord_Holder.post { txNoRecord_Holder.isVisible = isVisible }
                    }
                }
            }
        }
    }
}
