package app.ui

import retry.RetryLayout

/** Reloads a screen's data; as a retry action, retry reloads. */
interface ReloadListener : RetryLayout.Action {
    fun reload()

    override fun retry() = reload()
}
