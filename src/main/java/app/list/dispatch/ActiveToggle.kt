package app.list.dispatch

/** Something that can be switched active or inactive (a delegate of a screen component). */
fun interface ActiveToggle {
    fun setActive(active: Boolean)
}
