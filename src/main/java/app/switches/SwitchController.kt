package app.switches

import app.list.dispatch.ActiveToggle

/** A switch whose [delegate] is turned on or off by a deferred action (DeferredUiAction kind 2). */
interface SwitchController {
    val delegate: ActiveToggle
}
