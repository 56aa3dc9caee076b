package app.ui

/**
 * Marks a view-model job object: it holds its inputs and the live data its results go to, and is
 * run by calling it (`suspend operator fun invoke()`).
 */
interface Job2
