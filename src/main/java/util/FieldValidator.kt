package util

import app.printing.DietItemAdapter

object FieldValidator {
    /** Ends a print run: a run given a download callback hears that no file came of it. */
    @JvmStatic
    fun validate(callback: DietItemAdapter?) {
        callback?.onDownloaded(null)
    }
}
