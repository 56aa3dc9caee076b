package app.adapters

/** The dashboard lambdas collect into the same live-data collector as the user screens. */
typealias LiveDataCollector = app.ui.LiveDataCollector
