package app.widget

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * A list screen's pull-to-refresh callback: onRefresh reloads the list (reload is the name some
 * screens implement it by).
 */
interface ListCallback : SwipeRefreshLayout.OnRefreshListener {
    fun reload() {}

    override fun onRefresh() = reload()
}
