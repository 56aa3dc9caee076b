package app.workout

/**
 * The result observer the day dialogs attach to a plan update: WeekDayResultObserver, whose types 1
 * and 2 show the outcome and reload the day plans on success.
 */
typealias ExpenseClickCallback = WeekDayResultObserver
