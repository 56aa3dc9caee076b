package app.ui

/** Marks the screen callbacks the history rows hand their clicks to; declares no methods. */
interface MarkerInterface2
