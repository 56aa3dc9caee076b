/*
 * Supplies row counts and view types for lists that may end in one loading footer row, all driven
 * by the loadMore flag.
 */
package app.feed

import androidx.recyclerview.widget.RecyclerView

abstract class LoadMoreAdapterBase(val kind: Int) : RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {
    val normalViewType = 1
    val loadMoreViewType = 2
    /**
     * When this is true, one footer row follows the items.
     */
    var loadMore = false

    /** Same flag as [loadMore]: the footer row shows while the next page loads. */
    var isLoading: Boolean
        get() = loadMore
        set(value) { loadMore = value }

    /**
     * Every kind value returns the flag unchanged.
     */
    fun isLoadMore() = when (kind) {
        0 -> loadMore
        else -> loadMore
    }

    fun itemCount(items: List<*>, showLoadMore: Boolean) = when (kind) {
        0 -> if (showLoadMore) items.size + 1 else items.size
        else -> if (showLoadMore) items.size + 1 else items.size
    }

    /**
     * Only the row just past the last item is the footer: with 3 items and the flag set, position
     * 3 is the footer and positions 0 to 2 are normal rows.
     */
    fun viewType(position: Int, items: List<*>, showLoadMore: Boolean) = when (kind) {
        0 -> if (showLoadMore && position == items.size) loadMoreViewType else normalViewType
        else -> if (showLoadMore && position == items.size) loadMoreViewType else normalViewType
    }
}
