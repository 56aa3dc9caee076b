/*
 * Loads stored ANR reports from the files that ReportFileFilter(3) accepts in the directory
 * returned by c_2.q, and keeps only valid ones. It orders them with SortComparator(1) and passes
 * up to five to c_2.E for the "anr_reports" endpoint. The same reports go to a
 * ReportUploadCallback, which handles the response for exactly those files.
 */
package app.anr

import app.auth.AuthState
import i0.SortComparator
import app.ui2.ReportFileFilter
import app.report.AnrReport
import com.bumptech.glide.c_2
import org.json.JSONArray
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.min

abstract class AnrReporter {
    companion object {
        val sending = AtomicBoolean(false)
        fun sendStoredReports() {
            // Nothing is read or sent while AuthState reports a restricted state.
            if (AuthState.isRestricted()) return else {
                val file = c_2.q()
                val files: Array<File> =
                    if (file == null) emptyArray() else file.listFiles(ReportFileFilter(3)) ?: emptyArray()
                val reports = ArrayList<AnrReport>(files.size)
                for (file in files) {
                    reports.add(AnrReport(file))
                }

                val validReports = ArrayList<AnrReport>()
                for (anrReport in reports) {
                    if (anrReport.isValid) {
                        validReports.add(anrReport)
                    }
                }

                validReports.sortWith(SortComparator(1))
                // At most five reports are sent at once
                val array = JSONArray()
                val total = min(validReports.size, 5)
                for (index in 0..<total) {
                    val anrReport = validReports[index]
                    array.put(anrReport)
                }
                val url = "anr_reports"
                // With seven valid reports total is 5, so indices 0 to 4 are both put in the array
                // and handed to the callback; the copy keeps the callback's list apart from
                // validReports.
                val callback = ReportUploadCallback(0, ArrayList(validReports.subList(0, total)))
                c_2.E(
                    url,
                    array,
                    callback
                )
            }
        }
    }
}
