package androidx.recyclerview.widget

import app.feed.FeedFragment

/**
 * Loads the next page when a list is scrolled down to within [VISIBLE_THRESHOLD] items of its
 * end. Kind 1: the feed list of [host] (a FeedFragment), until its last page is loaded.
 */
class PagingScrollListener(val host: Any, val kind: Int) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy <= 0) return
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val fragment = host as FeedFragment
        if (!fragment.isLastPage &&
            layoutManager.findLastVisibleItemPosition() >= layoutManager.itemCount - VISIBLE_THRESHOLD
        ) {
            fragment.loadNextPage()
        }
    }

    companion object {
        const val VISIBLE_THRESHOLD = 5
    }
}
