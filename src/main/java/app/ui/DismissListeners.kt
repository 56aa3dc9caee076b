package app.ui

import app.ui3.CancelClickListener

/*
 * Dialog buttons that only close their dialog (the int is the call site's number). They are all
 * app.ui3.CancelClickListener.
 */
typealias DismissListener = CancelClickListener
typealias DismissClickListener = CancelClickListener
typealias SimpleDialogClickListener = CancelClickListener
