package app.listener

import retry.RetryLayout

/** Refreshes the owning screen's data; as a retry action, retry refreshes. */
interface RefreshListener : RetryLayout.Action {
    fun onRefresh()

    override fun retry() = onRefresh()
}
