package app.dialogs

import androidx.appcompat.app.AlertDialog

/** The progress dialog on screen while a request runs (null when none is shown); one at a time. */
var progressDialog: AlertDialog? = null
