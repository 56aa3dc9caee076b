package loading

import androidx.appcompat.app.AlertDialog

/** The progress dialog on screen, if any: one at a time, whichever screen shows it. */
var dialog: AlertDialog? = null
