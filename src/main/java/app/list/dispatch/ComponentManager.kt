package app.list.dispatch

/** A screen component whose [delegate] is switched by a deferred action (DeferredUiAction kind 0). */
interface ComponentManager {
    val delegate: ActiveToggle
}
