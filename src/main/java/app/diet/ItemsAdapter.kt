/*
 * RecyclerView adapter whose row kind is fixed by the secondary constructor used: diet items
 * reporting to a DietItemCallback, or chat users reporting to a ChatUserListRef. originalItems
 * holds the full data and items holds the rows on screen, which searching narrows through the
 * filter from getFilter. regulateList and appendData change the full data, then run the filter
 * again with the query saved by onSearch, so the rows on screen keep matching the search.
 */
package app.diet

import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.adapters.ItemActionListener
import app.ui.ChatUserListRef
import app.ui.CustomerViewHolder
import app.ui.UserFilter
import app.ui3.inflate
import app.ui3.replaceContents
import app.ui3.setVisibleIf
import app.ui3.load
import app.ui3.loadProfile
import app.ui3.profileUrl
import com.gymindia.partner.R
import com.obdazo.ims.model.DietItemVo
import com.obdazo.ims.model.UserVo
import com.obdazo.ims.views.custom.SquareTextView

// viewType 0 lists diet items, 1 lists chat users
class ItemsAdapter private constructor(val viewType: Int, val originalItems: ArrayList<Any>, val callback: Any): RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {
    /**
     * Filled from originalItems at construction, so filtering items leaves the full list
     * untouched.
     */
    val items = ArrayList<Any>().apply { replaceContents(originalItems) }
    constructor(items: ArrayList<Any>, callback: DietItemCallback): this(0, items, callback)
    constructor(items: ArrayList<Any>, callback: ChatUserListRef): this(1, items, callback)
    override fun getItemCount(): Int = items.size
    /**
     * UserFilter handles chat users and DietItemFilter handles diet items, matching the row kind.
     */
    override fun getFilter(): Filter = when(viewType) { 1 -> UserFilter(this); else -> DietItemFilter(this) }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(viewType) {
            1 -> {
                val vh = holder as CustomerViewHolder
                val obj = items[position] as UserVo
                vh.itemView.apply {
                    findViewById<AppCompatImageView>(R.id.image).loadProfile(profileUrl(obj.profileImage))
                    findViewById<AppCompatTextView>(R.id.txtName).text = obj.name
                    findViewById<AppCompatTextView>(R.id.txtRecentChat).text = obj.getFormattedChatDate()
                    findViewById<AppCompatTextView>(R.id.txtBatchInfo).text = obj.batchDisplayName ?: "NA"
                    setOnClickListener(ItemActionListener(vh.adapterListener, obj, position, 7))
                    // The unread badge is visible only for counts above zero.
                    findViewById<SquareTextView>(R.id.unreadCount).apply { setVisibleIf(obj.chatUnread > 0); text = obj.chatUnread.toString() }
                    // Rows for non-members or deleted users are dimmed to 70% opacity.
                    alpha = if (obj.isMember && !obj.isDeleted) 1f else .7F
                }
            }
            else -> {
                val vh = holder as DietItemViewHolder2
                val obj = items[position] as DietItemVo
                holder.itemView.apply {
                    findViewById<AppCompatImageView>(R.id.image).load(obj.image?.let { "https://datacenter.example/DataContainer/app/DietItem/" + it }, R.drawable.image_placeholder, isCircular = false)
                    findViewById<AppCompatTextView>(R.id.name).text = obj.dietItemName
                    // Tapping the row reports action 0 and tapping the info icon reports action 1,
                    // both with the item and its position.
                    setOnClickListener(DietItemClickListener(vh.adapter, obj, position, 0))
                    findViewById<AppCompatImageView>(R.id.actionInfo).setOnClickListener(DietItemClickListener(vh.adapter, obj, position, 1))
                }
            }
        }
    }
    /**
     * This uses the adapter's own viewType rather than the parameter: getItemViewType is not
     * overridden, so the parameter is always 0.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when(this.viewType) {
        1 -> CustomerViewHolder(this, parent.inflate(R.layout.chat_user_item))
        else -> DietItemViewHolder2(this, parent.inflate(R.layout.diet_item))
    }

    /** The callback the rows' click listeners report to. */
    val viewClickListener: Any get() = callback

    /**
     * Replaces both lists with data (a list of items; anything else empties them). With filter
     * set, the current filter text, if any, is applied again afterwards.
     */
    fun regulateList(data: Any?, filter: Boolean) {
        // Data that is not a list becomes an empty list, and null elements are dropped; for
        // example [a, null, b] keeps a and b.
        val list = (data as? List<*>)?.filterNotNull() ?: emptyList()
        originalItems.replaceContents(list)
        items.replaceContents(list)
        notifyDataSetChanged()
        // The unfiltered list is shown first, and then the saved query is applied again when
        // filter is set.
        if (filter && lastQuery.isNotEmpty()) onSearch(lastQuery)
    }

    /** Appends data (a list of items); while a query is set, the shown rows are filtered again. */
    fun appendData(data: Any?) {
        // Data that is not a list is ignored here, whereas regulateList empties both lists.
        val list = (data as? List<*>)?.filterNotNull() ?: return
        originalItems.addAll(list)
        // While a query is active, new items go only into the full list, and the re-run filter
        // decides which of them appear.
        if (lastQuery.isEmpty()) items.addAll(list)
        notifyDataSetChanged()
        if (lastQuery.isNotEmpty()) onSearch(lastQuery)
    }

    /**
     * The last query given to onSearch; an empty string means no filter is active.
     */
    private var lastQuery = ""

    /** Filters the shown rows by query; an empty query shows every row again. */
    fun onSearch(query: String) {
        // The query is saved before filtering so that later data changes can apply it again.
        lastQuery = query
        filter.filter(query)
    }
}
