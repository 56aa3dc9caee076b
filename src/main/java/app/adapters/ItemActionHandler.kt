package app.adapters

/**
 * Implemented by a list's callback (the object its adapter was built with) to handle row actions
 * that ItemActionListener does not handle itself: [kind] is the action code the adapter bound.
 */
interface ItemActionHandler {
    fun onItemAction(item: Any?, position: Int, kind: Int)
}
