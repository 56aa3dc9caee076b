package app.printing

import java.io.File

/** Hears that PrintAndDownloadTask's download finished, with the saved file. */
fun interface DietItemAdapter {
    fun onDownloaded(file: File?)
}
