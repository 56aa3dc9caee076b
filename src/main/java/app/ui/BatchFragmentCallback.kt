package app.ui

/** The callback a batch list sheet (BatchListFragment) reports the picked batch to. */
interface BatchFragmentCallback
