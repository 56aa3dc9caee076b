package q9

import android.util.Log
import common.AppContextHolder
import java.io.File
import java.io.PrintWriter
import java.io.StringWriter

/**
 * Stand-in for the crash-reporting service (a Google backend the app can't reach here): it keeps
 * each recorded exception in the app's files as crash.log, and logs it.
 */
class CrashReporter {
    fun recordException(e: Throwable) {
        val trace = StringWriter().also { e.printStackTrace(PrintWriter(it)) }.toString()
        Log.e("CrashReporter", trace)
        AppContextHolder.appContext?.let { File(it.filesDir, "crash.log").appendText(trace + "\n") }
    }
}
