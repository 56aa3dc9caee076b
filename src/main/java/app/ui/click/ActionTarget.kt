package app.ui.click

/** Told which action of a wrapped click ran (ActionClickListener id 0 reports 1). */
fun interface ActionTarget {
    fun onAction(actionId: Int)
}
