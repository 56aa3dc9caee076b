package app.tableview

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Base of the table's list adapters: holds the items (one per column of a row, or one per row),
 * [updateData] replaces them; each bound holder then gets its selection look.
 */
abstract class AbstractTableAdapter(val context: Context, items: List<*>?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items: List<*> = items ?: emptyList<Any>()
        private set

    fun getItem(position: Int): Any? = items.getOrNull(position)

    fun updateData(list: List<*>?) {
        items = list ?: emptyList<Any>()
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    abstract fun onItemHolderCreate(parent: RecyclerView, type: Int): RecyclerView.ViewHolder

    abstract fun onItemBind(holder: RecyclerView.ViewHolder, column: Int)

    open fun updateSelectionState(holder: RecyclerView.ViewHolder) {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = onItemHolderCreate(parent as RecyclerView, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        onItemBind(holder, position)
        updateSelectionState(holder)
    }
}
