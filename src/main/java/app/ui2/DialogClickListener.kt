package app.ui2

/** A dialog whose cancel button runs [cancel]. */
fun interface DialogClickListener {
    fun cancel()
}
