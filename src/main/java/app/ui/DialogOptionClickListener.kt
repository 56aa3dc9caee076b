package app.ui

/**
 * The options dialog of a plan in the plan price list ([ActivityCallbackDispatcher], kind 2): the
 * first commit's ItemActionDialogListener type 2 (edit, activate/deactivate, delete after asking).
 */
typealias DialogOptionClickListener = ItemActionDialogListener
