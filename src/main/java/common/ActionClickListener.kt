package common

/** The list row click listener (customer rows): app.ui.ActionClickListener. */
typealias ActionClickListener = app.ui.ActionClickListener
