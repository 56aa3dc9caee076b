package app.widgets

/** A view that can be switched on and off by a tap (DispatchingClickListener switches it off). */
interface ToggleableView {
    var active: Boolean
}
