package app.input

/** A view whose action button runs [onAction]. */
fun interface InputActionHolder {
    fun onAction()
}
