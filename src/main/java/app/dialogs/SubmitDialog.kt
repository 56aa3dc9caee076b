package app.dialogs

/** A dialog whose submit button runs [submit]. */
fun interface SubmitDialog {
    fun submit()
}
