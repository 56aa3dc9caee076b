package app.callbacks

/** Something that can load its data again, e.g. after a failed request. */
interface RetryCallback {
    fun onRetry()
}
