package app.tags

/** Holds a value attached to a view or screen (e.g. the lock's [app.list.dispatch.TimeoutScheduler]). */
class TagHolder(var value: Any? = null)
