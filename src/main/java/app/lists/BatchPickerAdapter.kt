package app.lists

/** The batch picker's list is the batch list adapter. */
typealias BatchPickerAdapter = app.ui.BatchAdapter
