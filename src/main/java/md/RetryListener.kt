package md

import retry.RetryLayout

/** Something a [RetryLayout]'s Retry button can call: the retry runs [onRetry]. */
interface RetryListener : RetryLayout.Action {
    fun onRetry()

    override fun retry() = onRetry()
}
