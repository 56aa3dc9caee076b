package m4

import java.io.File

/** A report written to [file]; [timestamp] is when it was written, null when unknown. */
class ReportFile(val file: File, val timestamp: Long?)
